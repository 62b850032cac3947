// Stand-in for GPUImage's GPUImage (not served; the real one draws with OpenGL) under its shrunk
// name: a = its renderer, b = the current filter, c = the current picture, a(Bitmap) =
// getBitmapWithFilterApplied, which renders off screen into a new bitmap on the CPU.
package y8;

import android.content.Context;
import android.graphics.Bitmap;

public class a {
    public final f_2 a = new f_2();
    public ImageFilter b = new ImageFilter();
    public Bitmap c;

    public a(Context context) {
    }

    public Bitmap a(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        f_2 offscreen = new f_2();
        offscreen.d(new g_2(offscreen, b));
        offscreen.d(new i_2(offscreen, bitmap));
        return offscreen.render();
    }
}
