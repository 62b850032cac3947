// Stand-in for GPUImage's GPUImage (not served; the real one draws with OpenGL): its renderer, the
// current filter and picture; getBitmapWithFilterApplied renders off screen into a new bitmap on the
// CPU.
package gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    public final FilterRenderer renderer = new FilterRenderer();
    public ImageFilter filter = new ImageFilter();
    public Bitmap image;

    public GPUImage(Context context) {
    }

    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        FilterRenderer offscreen = new FilterRenderer();
        offscreen.runOnDraw(new SetFilterTask(offscreen, filter));
        offscreen.runOnDraw(new SetImageTask(offscreen, bitmap));
        return offscreen.render();
    }
}
