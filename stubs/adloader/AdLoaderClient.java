// Stand-in for Google Mobile Ads' internal native-ad loader interface (not served; the app never
// names it): what NativeAdLoaderBuilder.build() makes and ads.AdLoader loads with.
package adloader;

public interface AdLoaderClient {
    void load(ads.AdRequest request);
}
