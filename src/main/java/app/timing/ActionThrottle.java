/*
 * Allows an action at most once per interval, timed on the elapsed-realtime clock; tryAcquire
 * grants a run and records its time, while it and setIntervalMillis hold the same lock.
 */
package app.timing;

import android.os.SystemClock;

/**
 * Helper class for throttling an action to a certain maximum rate.
 */
public final class ActionThrottle {

    public ActionThrottle(long intervalMillis0) {
        intervalMillis = intervalMillis0;
    }

    public long intervalMillis;

    public final void setIntervalMillis(long intervalMillis0) {
        synchronized (lock) {
            intervalMillis = intervalMillis0;
        }
    }

    /**
     * Starting at Long.MIN_VALUE lets the first tryAcquire succeed.
     */
    public long lastRunMillis = Long.MIN_VALUE;

    public final Object lock = new Object();

    public final boolean tryAcquire() {
        synchronized (lock) {
            long nowMillis = SystemClock.elapsedRealtime();

            // With interval 1000 and a last run at 5000, a call at 5999 is refused and one at 6000
            // is granted.
            if (lastRunMillis + intervalMillis > nowMillis) {
                // Too recently ran
                return false;
            } else {
                lastRunMillis = nowMillis;
                return true;
            }
        }
    }
}
