// Stand-in for GPUImage's colour-matrix filter, GPUImageColorMatrixFilter (not served): applies an
// android.graphics.ColorMatrix to every pixel on the CPU, as ColorMatrixColorFilter would. The
// pixels are worked out by hand because Robolectric's default (legacy) canvas does not draw.
package gpuimage;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class ColorMatrixFilter extends ImageFilter {
    private final float[] m = new float[20];

    public ColorMatrixFilter(ColorMatrix matrix) {
        System.arraycopy(matrix.getArray(), 0, m, 0, 20);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        int[] px = pixels(source);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            float a = c >>> 24, r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
            int r2 = clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]);
            int g2 = clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]);
            int b2 = clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            int a2 = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]);
            px[i] = (a2 << 24) | (r2 << 16) | (g2 << 8) | b2;
        }
        return toBitmap(px, source.getWidth(), source.getHeight());
    }
}
