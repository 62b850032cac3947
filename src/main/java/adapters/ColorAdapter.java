/*
 * Backs a palette grid from an array of colour strings. getView paints each swatch with the colour
 * that getItem parses, and click listeners read the same Integer back through getItem.
 */
package adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evtavia.marriagephotoframe.R;

/**
 * Palette of the text editor: one swatch per hex colour. getItem returns the colour as an Integer.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. For
        // example, "#FF0000" becomes 0xFFFF0000, boxed as an Integer.
        return Color.parseColor(colors[position]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is reused and just repainted.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_color_item, parent, false);
        }
        // The string is parsed again on every bind, so a bad entry fails when its swatch is drawn.
        convertView.findViewById(R.id.color_item_swatch).setBackgroundColor((Integer) getItem(position));
        return convertView;
    }
}
