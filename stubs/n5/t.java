// Stand-in for Google's consent SDK (UMP) UserMessagingPlatform (not served) under its shrunk name:
// a(ctx).b() = getConsentInformation, one per process.
package n5;

import android.content.Context;

public class t {
    private static final t INSTANCE = new t();
    private final e1_2 info = new e1_2();

    public static t a(Context context) {
        return INSTANCE;
    }

    public e1_2 b() {
        return info;
    }
}
