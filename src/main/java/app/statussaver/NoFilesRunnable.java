/*
 * Switches SavedStatusFragment to its empty state on whichever thread runs it. It hides the
 * progress bar, shows the no-files text in the message view, and shows the same text as a short
 * toast.
 */
package app.statussaver;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.evtavia.marriagephotoframe.R;

/**
 * Sets a fixed message when no files are found.
 */
public class NoFilesRunnable implements Runnable {
  public final Fragment fragment;

  public NoFilesRunnable(SavedStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The cast holds because the only constructor takes a SavedStatusFragment.
    SavedStatusFragment savedStatusFragment = (SavedStatusFragment) fragment;
    savedStatusFragment.progressBar.setVisibility(View.GONE);
    savedStatusFragment.emptyMessage.setVisibility(View.VISIBLE);
    savedStatusFragment.emptyMessage.setText(R.string.no_files_found);
    Toast.makeText(savedStatusFragment.getActivity(), savedStatusFragment.getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
  }
}
