/*
 * Handles taps in the text-colour palette. The tapped swatch's colour goes to
 * Text_Activity.applyColor as the text colour.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import adapters.ColorAdapter;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class TextColorItemClick implements AdapterView.OnItemClickListener {
    public final Text_Activity textActivity;
    public final ListAdapter colorAdapter;

    public TextColorItemClick(Text_Activity textActivity, ColorAdapter colorAdapter) {
        this.textActivity = textActivity;
        this.colorAdapter = colorAdapter;
    }

    /** A palette colour becomes the text colour (applyColor index 1). */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on ColorAdapter.getItem returning an Integer; index 1 selects the text
        // colour.
        textActivity.applyColor((Integer) this.colorAdapter.getItem(position), 1);
    }
}
