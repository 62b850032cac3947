// Stand-in for GPUImage's GPUImageFilterGroup (not served).
// Applies its filters in the order they were added.
package gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends ImageFilter {
    private final List<ImageFilter> filters = new ArrayList<>();

    public void addFilter(ImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public Bitmap apply(Bitmap source) {
        if (filters.isEmpty()) {
            return super.apply(source);
        }
        Bitmap result = source;
        for (ImageFilter filter : filters) {
            result = filter.apply(result);
        }
        return result;
    }
}
