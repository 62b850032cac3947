// Stand-in for Google Mobile Ads' internal native-ad loader interface (not served; the app never
// names it): what g4.g0_2.b() builds and ads.AdLoader loads with.
package g4;

public interface AdLoaderClient {
    void load(ads.AdRequest request);
}
