package filters;

import android.content.Context;
import android.graphics.ColorMatrix;

import gpuimage.ColorMatrixFilter;
import gpuimage.ImageFilter;

/**
 * The app's effect presets: filterAt(context, position) gives the filter of the effect strip's
 * entry at that position. 0 is the original picture; 1-20 are Tropic, Valencia, Nashville, B&W, Lomo, Autumn,
 * Fresh, Elegance, Mellow, Time, Earlybird, Dark, Retro, Twilight, Inkwell, Rise, Myth, Soft, Sweet
 * and Forest.
 */
public final class EffectPresets {
    private EffectPresets() {
    }

    public static ImageFilter filterAt(Context context, int position) {
        switch (position) {
            case 1: // Tropic: vivid, warm greens and yellows
                return filter(saturation(1.5f), tint(1.05f, 1.1f, 0.9f, 0, 10, 0));
            case 2: // Valencia: warm, faded
                return filter(saturation(0.9f), tint(1.08f, 1.0f, 0.88f, 20, 10, 0));
            case 3: // Nashville: pink, bright
                return filter(contrast(0.9f), tint(1.05f, 0.95f, 0.9f, 35, 15, 25));
            case 4: // B&W
                return filter(saturation(0f));
            case 5: // Lomo: strong contrast and colour
                return filter(saturation(1.3f), contrast(1.4f));
            case 6: // Autumn: orange
                return filter(saturation(0.9f), tint(1.15f, 0.95f, 0.7f, 10, 0, 0));
            case 7: // Fresh: light and cool
                return filter(tint(0.95f, 1.05f, 1.1f, 15, 20, 20));
            case 8: // Elegance: muted
                return filter(saturation(0.6f), contrast(1.1f));
            case 9: // Mellow: soft and warm
                return filter(saturation(0.8f), contrast(0.85f), tint(1.05f, 1.0f, 0.95f, 10, 5, 0));
            case 10: // Time: sepia
                return filter(sepia());
            case 11: // Earlybird: warm sepia, faded
                return filter(sepia(), contrast(0.85f), tint(1.05f, 1.0f, 0.9f, 15, 5, 0));
            case 12: // Dark
                return filter(tint(0.6f, 0.6f, 0.6f, 0, 0, 0));
            case 13: // Retro: faded, green shadows
                return filter(saturation(0.7f), tint(0.9f, 1.0f, 0.85f, 30, 35, 20));
            case 14: // Twilight: blue and purple
                return filter(tint(0.9f, 0.85f, 1.2f, 15, 0, 25));
            case 15: // Inkwell: high-contrast black and white
                return filter(saturation(0f), contrast(1.4f));
            case 16: // Rise: bright and golden
                return filter(tint(1.1f, 1.05f, 0.95f, 20, 15, 5));
            case 17: // Myth: cold, desaturated
                return filter(saturation(0.5f), tint(0.9f, 1.0f, 1.15f, 0, 5, 15));
            case 18: // Soft: low contrast
                return filter(contrast(0.7f));
            case 19: // Sweet: pink
                return filter(tint(1.1f, 0.95f, 1.05f, 25, 5, 15));
            case 20: // Forest: green
                return filter(saturation(1.1f), tint(0.85f, 1.1f, 0.85f, 0, 10, 0));
            default: // Original
                return new ImageFilter();
        }
    }

    private static ColorMatrixFilter filter(ColorMatrix... steps) {
        ColorMatrix matrix = new ColorMatrix();
        for (ColorMatrix step : steps) {
            matrix.postConcat(step);
        }
        return new ColorMatrixFilter(matrix);
    }

    private static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }

    /** Stretches the channels about the middle grey. */
    private static ColorMatrix contrast(float contrast) {
        float offset = 128f * (1f - contrast);
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }

    /** Scales each channel, then adds to it. */
    private static ColorMatrix tint(float r, float g, float b, float addR, float addG, float addB) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, addR,
                0, g, 0, 0, addG,
                0, 0, b, 0, addB,
                0, 0, 0, 1, 0});
    }

    private static ColorMatrix sepia() {
        return new ColorMatrix(new float[]{
                0.393f, 0.769f, 0.189f, 0, 0,
                0.349f, 0.686f, 0.168f, 0, 0,
                0.272f, 0.534f, 0.131f, 0, 0,
                0, 0, 0, 1, 0});
    }
}
