// Stand-in for Google's consent SDK (UMP) ConsentInformation (not served), with its
// info-update failure listener.
package consent;

public interface ConsentState {
    boolean canRequestAds();

    interface FailureListener {
        void logConsentError(ConsentError error);
    }
}
