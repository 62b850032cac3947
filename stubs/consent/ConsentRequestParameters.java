// Stand-in for Google's consent SDK (UMP) ConsentRequestParameters and its Builder (not served).
package consent;

public class ConsentRequestParameters {
    public static class Builder {
        public boolean tagForUnderAgeOfConsent;
    }

    public final boolean tagForUnderAgeOfConsent;

    public ConsentRequestParameters(Builder builder) {
        this.tagForUnderAgeOfConsent = builder.tagForUnderAgeOfConsent;
    }
}
