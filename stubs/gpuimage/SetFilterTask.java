// Stand-in for GPUImage's "set filter" task posted to its renderer (not served).
package gpuimage;

public class SetFilterTask implements Runnable {
    private final FilterRenderer renderer;
    private final ImageFilter filter;

    public SetFilterTask(FilterRenderer renderer, ImageFilter filter) {
        this.renderer = renderer;
        this.filter = filter;
    }

    @Override
    public void run() {
        renderer.filter = filter == null ? new ImageFilter() : filter;
    }
}
