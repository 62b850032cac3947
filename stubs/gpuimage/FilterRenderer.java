// Stand-in for GPUImage's GPUImageRenderer (not served). There is no GL thread here, so a task posted
// with runOnDraw runs at once; the tasks are SetFilterTask (set the filter) and SetImageTask (set the
// picture).
package gpuimage;

import android.graphics.Bitmap;

public class FilterRenderer {
    ImageFilter filter = new ImageFilter();
    Bitmap image;

    public void runOnDraw(Runnable task) {
        task.run();
    }

    /** Draws the current picture through the current filter, into a new bitmap. */
    Bitmap render() {
        return image == null ? null : filter.apply(image);
    }
}
