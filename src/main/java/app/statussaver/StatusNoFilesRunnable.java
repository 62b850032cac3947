/*
 * Puts StatusFragment into its empty state on whichever thread runs it. It hides the progress bar,
 * shows the no-files text in the message view and as a short toast, and stops the refresh spinner.
 */
package app.statussaver;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtavia.marriagephotoframe.R;

/**
 * Sets a fixed message when no files are found.
 */
public class StatusNoFilesRunnable implements Runnable {
  public final Fragment fragment;

  public StatusNoFilesRunnable(StatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The cast holds because the only constructor takes a StatusFragment.
    StatusFragment statusFragment = (StatusFragment) fragment;
    statusFragment.progressBar.setVisibility(View.GONE);
    statusFragment.emptyMessage.setVisibility(View.VISIBLE);
    statusFragment.emptyMessage.setText(R.string.no_files_found);
    Toast.makeText(statusFragment.getActivity(), statusFragment.getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
    statusFragment.refreshLayout.setRefreshing(false);
  }
}
