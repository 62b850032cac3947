// Stand-in for Google Mobile Ads' AdLoader (not served) under its shrunk name; a = loadAd, handed to
// the loader client that the builder (g4.g0_2) or the fallback (g4.b3_2) made.
package z3;

import android.content.Context;

import g4.AdLoaderClient;

public class d_2 {
    private final AdLoaderClient client;

    public d_2(Context context, AdLoaderClient client) {
        this.client = client;
    }

    public void a(e_2 request) {
        client.load(request);
    }
}
