package b.b.b.a.e.a;

import android.content.Context;

import b.b.b.a.a.ServedAds;
import b.b.b.a.a.t.c;

import java.util.Collections;

/** Stand-in for the ads SDK's MobileAds: initialising has no mediation adapters to start. */
public class de2 {

    private static final de2 INSTANCE = new de2();

    public static de2 b() {
        return INSTANCE;
    }

    public void a(Context context, String appId, c listener) {
        ServedAds.later(() -> listener.a(Collections.emptyMap()));
    }
}
