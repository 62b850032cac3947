// Stand-in for GPUImage's "set image" task posted to its renderer (not served), under its shrunk
// name.
package y8;

import android.graphics.Bitmap;

public class i_2 implements Runnable {
    private final f_2 renderer;
    private final Bitmap image;

    public i_2(f_2 renderer, Bitmap image) {
        this.renderer = renderer;
        this.image = image;
    }

    @Override
    public void run() {
        renderer.image = image;
    }
}
