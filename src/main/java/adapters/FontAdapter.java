/*
 * Backs a font grid from an array of asset paths. getView draws each sample in its font, and click
 * listeners read the path back through getItem, so getItem and the typeface always come from the
 * same array entry.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtavia.marriagephotoframe.R;

/**
 * Font grid of the text editor: one sample per font asset path, drawn in that font. getItem
 * returns the asset path.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] fonts;

    public FontAdapter(Context context, String[] fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow the order of the fonts array.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only gets its typeface reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_font_item, parent, false);
        }
        TextView sample = convertView.findViewById(R.id.font_item_text);
        // The path is resolved inside the app's assets folder, and the font file is loaded again
        // on every bind of the row.
        sample.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return convertView;
    }
}
