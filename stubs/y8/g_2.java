// Stand-in for GPUImage's "set filter" task posted to its renderer (not served), under its shrunk
// name.
package y8;

public class g_2 implements Runnable {
    private final f_2 renderer;
    private final ImageFilter filter;

    public g_2(f_2 renderer, ImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter == null ? new ImageFilter() : filter;
    }
}
