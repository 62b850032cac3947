// Stand-in for Google Mobile Ads' AdListener wrapper (not served).
package adloader;

public class AdListenerWrapper {
    public final ads.AdListener listener;

    public AdListenerWrapper(ads.AdListener listener) {
        this.listener = listener;
    }
}
