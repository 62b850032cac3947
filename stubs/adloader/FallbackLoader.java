// Stand-in for Google Mobile Ads' fallback native loader (not served): used when building the loader
// failed; it has no listener, so a load does nothing.
package adloader;

public class FallbackLoader implements AdLoaderClient {
    public FallbackLoader(EmptyLoaderStub stub) {
    }

    @Override
    public void load(ads.AdRequest request) {
    }
}
