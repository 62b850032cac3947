/*
 * Opens a color picker seeded with the activity's current text color and passes the chosen color
 * to applyColor with the argument 1; cancel does nothing.
 */
package app.screens;

import android.view.View;

import colorpicker.ColorPickerDialog;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class TextColorPickerClick implements View.OnClickListener {
    public final Text_Activity activity;

    public TextColorPickerClick(Text_Activity text_Activity) {
        this.activity = text_Activity;
    }

    public final void onClick(View view) {
        new ColorPickerDialog(this.activity, this.activity.textColor, new ColorPickerDialog.Listener() {
            public final void onCancel() {
            }

            @Override
            public final void onColorSelected(int i) {
                // Apart from the starting color, this differs from ShadowColorPickerClick only in
                // this argument, 1 instead of 2.
                TextColorPickerClick.this.activity.applyColor(i, 1);
            }
        }).dialog.show();
    }
}
