// Stand-in for GPUImage's two-input (blend) filter (not served): setBitmap gives the second
// picture. It is stretched to the first picture's size and laid over it by its alpha
// ("source over"), on the CPU.
package gpuimage;

import android.graphics.Bitmap;

public class BlendFilter extends ImageFilter {
    private Bitmap second;

    public void setBitmap(Bitmap bitmap) {
        this.second = bitmap;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] px = pixels(source);
        if (second == null) {
            return toBitmap(px, w, h);
        }
        int ow = second.getWidth();
        int oh = second.getHeight();
        int[] over = pixels(second);
        for (int y = 0; y < h; y++) {
            int oy = (int) ((long) y * oh / h);
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                px[i] = over(over[oy * ow + (int) ((long) x * ow / w)], px[i]);
            }
        }
        return toBitmap(px, w, h);
    }

    /** Porter-Duff "source over" of two unpremultiplied ARGB colours. */
    private static int over(int top, int bottom) {
        float ta = (top >>> 24) / 255f;
        float ba = (bottom >>> 24) / 255f;
        float a = ta + ba * (1 - ta);
        if (a <= 0) {
            return 0;
        }
        int r = clamp((((top >> 16) & 0xff) * ta + ((bottom >> 16) & 0xff) * ba * (1 - ta)) / a);
        int g = clamp((((top >> 8) & 0xff) * ta + ((bottom >> 8) & 0xff) * ba * (1 - ta)) / a);
        int b = clamp(((top & 0xff) * ta + (bottom & 0xff) * ba * (1 - ta)) / a);
        return (clamp(a * 255) << 24) | (r << 16) | (g << 8) | b;
    }
}
