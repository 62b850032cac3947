package app.statussaver;

import android.content.Context;
import android.content.UriPermission;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Locale;

import document.DocumentUri;
import media.MediaItem;

/**
 * Lists the statuses folder the user granted
 * (Android 10 and later) on a worker thread, then shows the statuses in the fragment's grid on the
 * main thread. StatusFragment keeps the pictures, SavedStatusFragment the videos.
 */
public final class StatusScan implements Runnable {
    public final Fragment fragment;

    public StatusScan(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Context context = fragment.requireContext();
        ArrayList<MediaItem> found = new ArrayList<>();
        for (UriPermission grant : context.getContentResolver().getPersistedUriPermissions()) {
            for (DocumentFile document : DocumentFile.fromTreeUri(context, grant.getUri()).listFiles()) {
                String name = document.getName();
                if (name != null && keeps(fragment, name)) {
                    found.add(new MediaItem(new DocumentUri(document.getUri()), name));
                }
            }
        }
        show(fragment, found);
    }

    /**
     * The Videos tab keeps .mp4 files, the Images tab .jpg, .jpeg and .png files.
     */
    static boolean keeps(Fragment fragment, String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (fragment instanceof SavedStatusFragment) {
            return lower.endsWith(".mp4");
        }
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
    }

    /**
     * On the main thread: puts the statuses in the fragment's list and grid, or shows the
     * no-files message when there are none.
     */
    static void show(Fragment fragment, ArrayList<MediaItem> found) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fragment instanceof SavedStatusFragment) {
                SavedStatusFragment videos = (SavedStatusFragment) fragment;
                videos.files.clear();
                videos.files.addAll(found);
                videos.adapter = videos.new SavedStatusAdapter(videos.files);
                videos.recyclerView.setAdapter(videos.adapter);
                if (found.isEmpty()) {
                    new NoFilesRunnable(videos).run();
                } else {
                    videos.progressBar.setVisibility(View.GONE);
                    videos.emptyMessage.setVisibility(View.GONE);
                }
                videos.refreshLayout.setRefreshing(false);
            } else {
                StatusFragment images = (StatusFragment) fragment;
                images.files.clear();
                images.files.addAll(found);
                images.adapter = images.new StatusAdapter(images.files);
                images.recyclerView.setAdapter(images.adapter);
                if (found.isEmpty()) {
                    new StatusNoFilesRunnable(images).run();
                } else {
                    images.progressBar.setVisibility(View.GONE);
                    images.emptyMessage.setVisibility(View.GONE);
                    images.refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
