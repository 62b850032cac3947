package androidx.appcompat.widget;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

import document.DocumentUri;
import media.MediaItem;
import storage.FileSaver;

/**
 * App code that R8 left under a library package: before Android 10, lists WhatsApp's statuses
 * folder (FileSaver.whatsappDir) on a worker thread, as k2_2 does for the granted folder.
 */
public final class j2_2 implements Runnable {
    public final Fragment fragment;

    public j2_2(int lambdaId, Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ArrayList<MediaItem> found = new ArrayList<>();
        File[] statuses = FileSaver.whatsappDir.listFiles();
        if (statuses != null) {
            for (File status : statuses) {
                if (k2_2.keeps(fragment, status.getName())) {
                    found.add(new MediaItem(new DocumentUri(Uri.fromFile(status)), status.getName()));
                }
            }
        }
        k2_2.show(fragment, found);
    }
}
