// Stand-in for Google's consent SDK (UMP) ConsentInformation (not served) under its shrunk name:
// c = lock, d = request in progress, b = its client, a = canRequestAds. Behaves as
// consentimpl.ConsentStateImpl.
package n5;

import consentimpl.ConsentStateImpl;

public class e1_2 extends ConsentStateImpl {
    public final Object c = new Object();
    public boolean d;
    public final j1 b = new j1(this);

    public boolean a() {
        return canRequestAds();
    }
}
