// Stand-in for Google's consent SDK (UMP) success / form-dismissed listener (not served); the error
// is null on success.
package consent;

public interface ConsentCallback {
    void onConsentResult(ConsentError error);
}
