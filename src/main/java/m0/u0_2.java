package m0;

import android.view.View;

import app.statussaver.SavedFilesFragment;

/**
 * App code that R8 left under a library package: shows the saved files FileScanTask found.
 */
public final class u0_2 implements Runnable {
    public final SavedFilesFragment fragment;

    public u0_2(int lambdaId, SavedFilesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.emptyMessage.setVisibility(View.GONE);
        fragment.adapter = fragment.new SavedFilesAdapter(fragment.files);
        fragment.recyclerView.setAdapter(fragment.adapter);
    }
}
