package b.b.b.a.a;

import android.content.Context;

import b.b.b.a.a.q.j;
import b.b.b.a.e.a.cc2;

/** Stand-in for the ads SDK's AdLoader: loads the native ads that its builder asks for. */
public class c {

    private final cc2 builder;

    public c(Context context, cc2 builder) {
        this.builder = builder;
    }

    /** A served ad reaches the builder's listener; with no fill nothing is called. */
    public void a(d request) {
        Object ad = ServedAds.take(builder.adUnitId);
        if (ad != null) {
            ServedAds.later(() -> builder.listener.a.a((j) ad));
        }
    }
}
