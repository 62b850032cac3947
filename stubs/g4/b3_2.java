// Stand-in for Google Mobile Ads' fallback native loader (not served) under its shrunk name: used
// when building the loader failed; it has no listener, so a load does nothing.
package g4;

public class b3_2 implements AdLoaderClient {
    public b3_2(c3_2 stub) {
    }

    @Override
    public void load(ads.AdRequest request) {
    }
}
