/*
 * Switches the text screen's background from an image to a plain colour. It takes the tapped
 * colour from the adapter, sets bgDrawable to "0" and paints that colour on backView.
 */
package app.screens;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import adapters.ColorAdapter;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class BackgroundColorItemClick implements AdapterView.OnItemClickListener {
    public final Text_Activity textActivity;
    public final ListAdapter colorAdapter;

    public BackgroundColorItemClick(Text_Activity textActivity, ColorAdapter colorAdapter) {
        this.textActivity = textActivity;
        this.colorAdapter = colorAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        textActivity.bgDrawable = "0";
        textActivity.bgColor = (Integer) this.colorAdapter.getItem(position);
        // The bitmap is cleared first so an earlier image does not cover the colour, since a
        // view's background is drawn beneath its image.
        textActivity.backView.setImageBitmap(null);
        textActivity.backView.setBackgroundColor(textActivity.bgColor);
        textActivity.backView.setVisibility(View.VISIBLE);
    }
}
