package model;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * One picture of a picker strip (a frame or a sticker, by drawable id), and the helpers the editors
 * share: dp to px, and the cropped photo that Main_Activity decodes and both frame editors show.
 */
public class ImageItem {
    // The user's cropped photo, written by Main_Activity after the crop.
    public static Bitmap placeholderBitmap;

    public int resId;

    public ImageItem(int resId) {
        this.resId = resId;
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
