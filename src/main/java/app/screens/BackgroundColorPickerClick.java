package app.screens;

import android.view.View;

import colorpicker.ColorPickerDialog;

import com.evtavia.marriagephotoframe.Text_Activity;

public final class BackgroundColorPickerClick implements View.OnClickListener {
    public final Text_Activity activity;

    public BackgroundColorPickerClick(Text_Activity text_Activity) {
        this.activity = text_Activity;
    }

    /**
     * Opens a picker seeded with bgColor. A chosen colour becomes the plain background, as a
     * palette tap does (BackgroundColorItemClick); cancelling changes nothing.
     */
    public final void onClick(View view) {
        new ColorPickerDialog(this.activity, this.activity.bgColor, new ColorPickerDialog.Listener() {
            public final void onCancel() {
            }

            @Override
            public final void onColorSelected(int i) {
                activity.bgDrawable = "0";
                activity.bgColor = i;
                activity.backView.setImageBitmap(null);
                activity.backView.setBackgroundColor(i);
                activity.backView.setVisibility(View.VISIBLE);
            }
        }).dialog.show();
    }
}
