// Stand-in for Google Mobile Ads' AdRequest and its Builder (not served). A plain value object: the
// app sets no options.
package ads;

public class AdRequest {
    public static class AdRequestBuilder {
    }

    public AdRequest(AdRequestBuilder builder) {
    }
}
