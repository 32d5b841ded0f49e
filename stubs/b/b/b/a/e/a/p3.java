package b.b.b.a.e.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import b.b.b.a.a.n;
import b.b.b.a.a.q.j;

/**
 * Stand-in for the ads SDK's native ad: a test or a run sets its assets and puts it in ServedAds.
 * Its inner ad a, whose destroy() ends it, is the same object here; c is the icon, null without one.
 */
public class p3 extends j {

    public final p3 a = this;
    public Image c;
    public String headline;
    public String body;
    public String callToAction;
    public String price;
    public String store;
    public Double starRating;
    public String advertiser;
    public final n videoController = new n();
    public boolean destroyed;

    public void destroy() throws RemoteException {
        destroyed = true;
    }

    @Override
    public String d() {
        return headline;
    }

    @Override
    public String b() {
        return body;
    }

    @Override
    public String c() {
        return callToAction;
    }

    @Override
    public String e() {
        return price;
    }

    @Override
    public String g() {
        return store;
    }

    @Override
    public Double f() {
        return starRating;
    }

    @Override
    public String a() {
        return advertiser;
    }

    @Override
    public n h() {
        return videoController;
    }

    /** An image asset; b_4 is its drawable. */
    public static class Image {
        public final Drawable b_4;

        public Image(Drawable drawable) {
            b_4 = drawable;
        }
    }
}
