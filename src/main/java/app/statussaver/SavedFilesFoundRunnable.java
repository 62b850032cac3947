/*
 * Runs after the saved-files scan finds files. It hides the progress and empty views and binds a
 * new adapter over the fragment's files list.
 */
package app.statussaver;

import android.view.View;

/**
 * Shows the saved files FileScanTask found.
 */
public final class SavedFilesFoundRunnable implements Runnable {
    public final SavedFilesFragment fragment;

    public SavedFilesFoundRunnable(SavedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyMessage.setVisibility(View.GONE);
        // SavedFilesAdapter is an inner class, so it is built through the fragment instance. It
        // wraps the same files list the scan filled.
        fragment.adapter = fragment.new SavedFilesAdapter(fragment.files);
        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
