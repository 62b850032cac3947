// Stand-in for Google Mobile Ads' NativeAd (not served) under its shrunk name: a = destroy,
// b = advertiser, c = body, d = call to action, e = headline, f = icon, g = price, i = star rating,
// j = store; c_2 = OnNativeAdLoadedListener; Image = NativeAd.Image (b = its drawable).
package n4;

import android.graphics.drawable.Drawable;

public abstract class b_2 {
    public interface c_2 {
        void a(com.google.android.gms.internal.ads.mw ad);
    }

    public static class Image {
        public Drawable b;
    }

    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Image f();

    public abstract String g();

    public abstract Double i();

    public abstract String j();
}
