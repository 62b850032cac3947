/*
 * Collects the matching files directly from the folder, wrapping each one as a MediaItem with a
 * file Uri. It then hands the list to StatusScan.show, which updates the fragment on the main
 * thread.
 */
package app.statussaver;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import document.DocumentUri;
import media.MediaItem;
import storage.FileSaver;

/**
 * Before Android 10, lists WhatsApp's statuses folder (FileSaver.whatsappDir) on a worker thread,
 * as StatusScan does for the granted folder.
 */
public final class LegacyStatusScan implements Runnable {
    public final Fragment fragment;

    public LegacyStatusScan(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<MediaItem> found = new ArrayList<>();
        // listFiles returns null if the folder is missing or unreadable. In that case found stays
        // empty and show takes its no-files path.
        File[] statuses = FileSaver.whatsappDir.listFiles();
        if (statuses != null) {
            for (File status : statuses) {
                // keeps picks files by extension according to the fragment's type, so one class
                // serves both tabs.
                if (StatusScan.keeps(fragment, status.getName())) {
                    found.add(new MediaItem(new DocumentUri(Uri.fromFile(status)), status.getName()));
                }
            }
        }
        StatusScan.show(fragment, found);
    }
}
