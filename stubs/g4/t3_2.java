// Stand-in for Google Mobile Ads' AdListener wrapper (not served) under its shrunk name.
package g4;

public class t3_2 {
    public final ads.AdListener listener;

    public t3_2(ads.AdListener listener) {
        this.listener = listener;
    }
}
