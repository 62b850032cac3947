/*
 * Builds the dialog in the constructor and leaves showing it to the caller through the dialog
 * field. The three SeekBars write into one shared hsv array, each change redraws the preview, and
 * OK converts hsv to a colour once. Listener is the only way the result leaves the class.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtavia.marriagephotoframe.R;

/**
 * A plain colour picker: hue, saturation and brightness bars over a preview, started at the
 * given colour. OK hands the opaque colour to onColorSelected; Cancel, Back or a tap outside call
 * onCancel.
 */
public class ColorPickerDialog {
    public final AlertDialog dialog;
    /**
     * Holds hue in degrees from 0 to 360 and saturation and brightness from 0 to 1. The bars write
     * it, and the preview and OK read it.
     */
    private final float[] hsv = new float[3];

    public interface Listener {
        void onCancel();

        void onColorSelected(int color);
    }

    public ColorPickerDialog(Context context, int initialColor, final Listener listener) {
        // colorToHSV ignores alpha, and HSVToColor returns an opaque colour, so a translucent
        // starting colour comes back opaque.
        Color.colorToHSV(initialColor, hsv);
        // 16dp in pixels; for example, at density 2 pad is 32px and the preview is 96px tall.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        final View preview = new View(context);
        preview.setBackgroundColor(Color.HSVToColor(hsv));
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 3 * pad));
        int[] labels = {R.string.text_picker_hue, R.string.text_picker_saturation, R.string.text_picker_brightness};
        // Hue gets one step per degree, and saturation and brightness get one step per percent.
        int[] maxima = {360, 100, 100};
        for (int i = 0; i < 3; i++) {
            // A final copy of the index, so each bar's listener knows which hsv slot it writes.
            final int part = i;
            TextView label = new TextView(context);
            label.setText(labels[i]);
            layout.addView(label);
            SeekBar bar = new SeekBar(context);
            bar.setMax(maxima[i]);
            // The progress is set before the listener exists, so seeding does not rewrite hsv. For
            // example, saturation 0.5 becomes progress 50, while hue 200.4 rounds to 200.
            bar.setProgress(Math.round(i == 0 ? hsv[0] : hsv[i] * 100));
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The reverse mapping: saturation progress 50 gives 0.5, and hue progress is
                    // used as degrees.
                    hsv[part] = part == 0 ? progress : progress / 100f;
                    preview.setBackgroundColor(Color.HSVToColor(hsv));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        // The dialog is created but not shown; callers call dialog.show().
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.text_picker)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The colour is read when OK is pressed, so the last bar positions win.
                        listener.onColorSelected(Color.HSVToColor(hsv));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
