/*
 * Opens a color picker seeded with the activity's current shadow color and passes the chosen color
 * to applyColor with the argument 2; cancel does nothing.
 */
package app.screens;

import android.view.View;

import colorpicker.ColorPickerDialog;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class ShadowColorPickerClick implements View.OnClickListener {
    public final Text_Activity activity;

    public ShadowColorPickerClick(Text_Activity text_Activity) {
        this.activity = text_Activity;
    }

    public final void onClick(View view) {
        new ColorPickerDialog(this.activity, this.activity.shadowColor, new ColorPickerDialog.Listener() {
            public final void onCancel() {
            }

            @Override
            public final void onColorSelected(int i) {
                // Apart from the starting color, this differs from TextColorPickerClick only in
                // this second argument, 2 instead of 1.
                ShadowColorPickerClick.this.activity.applyColor(i, 2);
            }
        }).dialog.show();
    }
}
