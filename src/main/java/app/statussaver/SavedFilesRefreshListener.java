package app.statussaver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh hook for SavedFilesFragment. Each pull runs loadFiles again.
 */
public class SavedFilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SavedFilesFragment owner;

    public SavedFilesRefreshListener(SavedFilesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadFiles(); // Call the method to reload files
    }
}
