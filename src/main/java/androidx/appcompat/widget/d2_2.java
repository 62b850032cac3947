package androidx.appcompat.widget;

import android.view.View;
import android.widget.Toast;

import app.statussaver.SavedFilesFragment;
import com.evtavia.marriagephotoframe.R;

/**
 * App code that R8 left under a library package: the Saved Files tab found no files.
 */
public final class d2_2 implements Runnable {
    public final SavedFilesFragment fragment;

    public d2_2(int lambdaId, SavedFilesFragment fragment) {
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
