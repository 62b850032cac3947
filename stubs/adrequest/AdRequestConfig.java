// Stand-in for Google Mobile Ads' AdRequest (not served) under CreationsFragment's name; the same as
// ads.AdRequest.
package adrequest;

public class AdRequestConfig extends ads.AdRequest {
    public static class Builder extends ads.AdRequest.AdRequestBuilder {
    }

    public AdRequestConfig(Builder builder) {
        super(builder);
    }
}
