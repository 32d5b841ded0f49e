package b.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's InterstitialAd; its inner ad a_5 is the same object here. Ads come
 * from ServedAds. There is no ad screen, so a shown ad is used up and reported closed at once.
 */
public class i {

    /** The AdListener's code for no fill. */
    public static final int NO_FILL = 3;

    public final i a_5 = this;
    private String adUnitId;
    private b_2 listener;
    private boolean loaded;

    public i(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(d request) {
        boolean filled = ServedAds.take(adUnitId) != null;
        ServedAds.later(() -> {
            loaded = filled;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.d();
            } else {
                listener.a(NO_FILL);
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}
