/*
 * Forwards each swipe-to-refresh gesture on the status grid to StatusFragment.loadFiles, so a pull
 * reruns the same scan used at startup.
 */
package app.statussaver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FilesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final StatusFragment owner;

    public FilesRefreshListener(StatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.loadFiles(); // Call the method to reload files
    }
}
