// Stand-in for Google's consent SDK (UMP) ConsentRequestParameters and its Builder (not served)
// under their shrunk names; a = tagForUnderAgeOfConsent.
package g7;

public class c_2 {
    public static class a {
        public boolean a;
    }

    public final boolean a;

    public c_2(a builder) {
        this.a = builder.a;
    }
}
