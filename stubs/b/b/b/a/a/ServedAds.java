package b.b.b.a.a;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ads SDK's ad server, which is not rebuilt: per ad unit id it serves only the
 * ads that a test or a run has put into it, each once, in order. A unit with none left answers
 * with no fill. Nothing is put by default.
 */
public final class ServedAds {

    private static final Map<String, Deque<Object>> ADS = new HashMap<>();

    /** Puts an ad for the unit: a b.b.b.a.e.a.p3 for a native unit, any object for an interstitial. */
    public static synchronized void put(String adUnitId, Object ad) {
        ADS.computeIfAbsent(adUnitId, id -> new ArrayDeque<>()).add(ad);
    }

    public static synchronized void clear() {
        ADS.clear();
    }

    /** The next ad for the unit, or null for no fill. */
    static synchronized Object take(String adUnitId) {
        Deque<Object> ads = ADS.get(adUnitId);
        return ads == null ? null : ads.poll();
    }

    /** Every answer reaches its listener later, on the main looper. */
    public static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
