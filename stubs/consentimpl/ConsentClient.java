// Stand-in for Google's consent SDK (UMP) client (not served): executor is what the info update runs
// on. The stand-in runs it at once on the calling thread; the update itself reports on the main
// looper.
package consentimpl;

import java.util.concurrent.Executor;

public class ConsentClient {
    public final Executor executor = Runnable::run;
    final ConsentStateImpl info;

    ConsentClient(ConsentStateImpl info) {
        this.info = info;
    }
}
