// Stand-in for Google Mobile Ads' AdLoader (not served); loadAd hands the request to the loader
// client that the builder (NativeAdLoaderBuilder) or the fallback (FallbackLoader) made.
package ads;

import android.content.Context;

import adloader.AdLoaderClient;

public class AdLoader {
    private final AdLoaderClient client;

    public AdLoader(Context context, AdLoaderClient client) {
        this.client = client;
    }

    public void loadAd(AdRequest request) {
        client.load(request);
    }
}
