// Stand-in for GPUImage's GPUImageRenderer (not served) under its shrunk name: d = runOnDraw. There
// is no GL thread here, so a posted task runs at once; the tasks are y8.g_2 (set the filter) and
// y8.i_2 (set the picture).
package y8;

import android.graphics.Bitmap;

public class f_2 {
    ImageFilter filter = new ImageFilter();
    Bitmap image;

    public void d(Runnable task) {
        task.run();
    }

    /** Draws the current picture through the current filter, into a new bitmap. */
    Bitmap render() {
        return image == null ? null : filter.apply(image);
    }
}
