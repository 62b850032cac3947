// Stand-in for Google Mobile Ads' LoadAdError (not served): an error code and message.
package ads;

public class LoadAdError {
    public final int code;
    public final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
