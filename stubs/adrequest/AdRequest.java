// Stand-in for Google Mobile Ads' AdRequest (not served) under the status saver's name; the same as
// ads.AdRequest.
package adrequest;

public class AdRequest extends ads.AdRequest {
    public static class Builder extends ads.AdRequest.AdRequestBuilder {
    }

    public AdRequest(Builder builder) {
        super(builder);
    }
}
