// Stand-in for Google's consent SDK (UMP) client (not served) under its shrunk name: c = the
// executor the info update runs on. The stand-in runs it at once on the calling thread; the update
// itself reports on the main looper.
package n5;

import java.util.concurrent.Executor;

public class j1 {
    public final Executor c = Runnable::run;
    final e1_2 info;

    j1(e1_2 info) {
        this.info = info;
    }
}
