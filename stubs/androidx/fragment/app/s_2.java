// Stand-in for Google Mobile Ads' FullScreenContentCallback (not served), under the shrunk name the
// app calls. It is not a fragment class. i() = dismissed, l() = failed to show, n() = shown.
package androidx.fragment.app;

public class s_2 {
    public void i() {
    }

    public void l() {
    }

    public void n() {
    }
}
