/*
 * Handles taps in the font grid. The tapped asset path goes onto Text_Activity and is applied to
 * its text editor.
 */
package app.screens;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import adapters.FontAdapter;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class FontItemClick implements AdapterView.OnItemClickListener {
    public final Text_Activity textActivity;
    public final FontAdapter fontAdapter;

    public FontItemClick(Text_Activity textActivity, FontAdapter fontAdapter) {
        this.textActivity = textActivity;
        this.fontAdapter = fontAdapter;
    }

    /** The tapped font asset path becomes fontName and the editor's typeface. */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because FontAdapter.getItem returns the String path. Storing it in
        // fontName keeps the chosen font for later use.
        textActivity.fontName = (String) this.fontAdapter.getItem(position);
        // The Typeface is built again from the asset path, the same way FontAdapter draws its
        // samples.
        textActivity.textEditor.setTypeface(Typeface.createFromAsset(textActivity.getAssets(), textActivity.fontName));
    }
}
