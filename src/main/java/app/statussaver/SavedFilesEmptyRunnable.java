package app.statussaver;

import android.view.View;
import android.widget.Toast;

import com.evtavia.marriagephotoframe.R;

/**
 * The Saved Files tab found no files.
 */
public final class SavedFilesEmptyRunnable implements Runnable {
    public final SavedFilesFragment fragment;

    public SavedFilesEmptyRunnable(SavedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyMessage.setVisibility(View.VISIBLE);
        fragment.emptyMessage.setText(R.string.no_files_found);
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_files_found), Toast.LENGTH_SHORT).show();
        // FileScanTask emptied the list that a former grid still shows.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
