// Stand-in for Google Mobile Ads' native AdLoader.Builder constructor internals (not served);
// create(ctx, false) returns the builder.
package adloader;

import android.content.Context;

public class BuilderCreator {
    public BuilderCreator(ClientFactory factory, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public NativeAdLoaderBuilder create(Context context, boolean unused) {
        return new NativeAdLoaderBuilder();
    }
}
