// Stand-in for GPUImage's base filter, GPUImageFilter (not served; the real one draws with OpenGL,
// which does not run here). This CPU version is the identity filter; subclasses change the pixels.
// The app never names it: it is the type of GPUImage's current filter.
package gpuimage;

import android.graphics.Bitmap;

public class ImageFilter {
    /** Returns a new bitmap with this filter applied; the source is left as it is. */
    public Bitmap apply(Bitmap source) {
        return toBitmap(pixels(source), source.getWidth(), source.getHeight());
    }

    /** The source's pixels as unpremultiplied ARGB, row by row. */
    protected static int[] pixels(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] argb = new int[w * h];
        source.getPixels(argb, 0, w, 0, 0, w, h);
        return argb;
    }

    protected static Bitmap toBitmap(int[] argb, int w, int h) {
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(argb, 0, w, 0, 0, w, h);
        return out;
    }

    protected static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
