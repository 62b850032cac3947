// Stand-in for GPUImage's "set image" task posted to its renderer (not served).
package gpuimage;

import android.graphics.Bitmap;

public class SetImageTask implements Runnable {
    private final FilterRenderer renderer;
    private final Bitmap image;

    public SetImageTask(FilterRenderer renderer, Bitmap image) {
        this.renderer = renderer;
        this.image = image;
    }

    @Override
    public void run() {
        renderer.image = image;
    }
}
