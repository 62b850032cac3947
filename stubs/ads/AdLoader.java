// Stand-in for Google Mobile Ads' AdLoader (not served); loadAd hands the request to the loader
// client that the builder (g4.g0_2) or the fallback (g4.b3_2) made.
package ads;

import android.content.Context;

import g4.AdLoaderClient;

public class AdLoader {
    private final AdLoaderClient client;

    public AdLoader(Context context, AdLoaderClient client) {
        this.client = client;
    }

    public void loadAd(AdRequest request) {
        client.load(request);
    }
}
