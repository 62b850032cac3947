package app.statussaver;

import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.screens.StoragePaths;
import media.MediaItem;

// Runnable implementation for fetching files from the directory
public  class FileScanTask implements Runnable {
    public final SavedFilesFragment fragment;
    public final File directory;

    public FileScanTask(SavedFilesFragment fragment, File directory) {
        this.fragment = fragment;
        this.directory = directory;
    }

    @Override
    public void run() {
        // From Android 10 on, the directory passed in is ignored and
        // StoragePaths.statusSaverFolder is listed instead.
        File[] mediaFiles = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new File(StoragePaths.statusSaverFolder).listFiles() : directory.listFiles();
        // The fetched files are gathered here and replace the contents of files on the main
        // thread, where the adapter reads that list.
        ArrayList<MediaItem> found = new ArrayList<>();

        // listFiles returns null for a missing or unreadable folder. Both null and empty leave
        // files cleared. Sorting orders the files by pathname.
        if (mediaFiles != null && mediaFiles.length > 0) {
            // Sort the files if there are files
            Arrays.sort(mediaFiles);
            for (File file : mediaFiles) {
                found.add(new MediaItem(file,file.getName(),file.getAbsolutePath()));
            }
        }

        fragment.handler.post(() -> {
            fragment.files.clear();
            fragment.files.addAll(found);
            fragment.refreshLayout.setRefreshing(false);
        });
        // Exactly one follow-up runnable is posted through the fragment's handler, chosen by
        // whether any files were found.
        fragment.handler.post(mediaFiles != null && mediaFiles.length > 0 ? new SavedFilesFoundRunnable(fragment) : new SavedFilesEmptyRunnable(fragment));
    }

}
