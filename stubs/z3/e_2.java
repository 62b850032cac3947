// Stand-in for Google Mobile Ads' AdRequest (not served) under its shrunk name; e_2.a = the Builder.
// The same as ads.AdRequest.
package z3;

public class e_2 extends ads.AdRequest {
    public static class a extends ads.AdRequest.AdRequestBuilder {
    }

    public e_2(a builder) {
        super(builder);
    }
}
