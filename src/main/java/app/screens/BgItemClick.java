package app.screens;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class BgItemClick implements AdapterView.OnItemClickListener {
    public final Text_Activity textActivity;

    public BgItemClick(Text_Activity textActivity) {
        this.textActivity = textActivity;
    }

    /**
     * The list's item is a drawable name. It becomes bgDrawable, tiled over the editor's size as
     * the screen does when it restores one, and replaces any background colour.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        textActivity.bgDrawable = (String) parent.getItemAtPosition(position);
        textActivity.bgColor = 0;
        int resId = textActivity.getResources().getIdentifier(textActivity.bgDrawable, "drawable",
                textActivity.getPackageName());
        textActivity.backView.setBackgroundColor(Color.TRANSPARENT);
        textActivity.backView.setImageBitmap(Text_Activity.createTiledBitmap(textActivity, resId,
                textActivity.textEditor.getWidth(), textActivity.textEditor.getHeight()));
        textActivity.backView.setVisibility(View.VISIBLE);
    }
}
