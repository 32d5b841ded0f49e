package b.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the ads SDK's client holder: j.b_4, one object here, makes native ad loader builders. */
public class vb2 {

    public static final vb2 j = new vb2();

    public final vb2 b_4 = this;

    public cc2 a(Context context, String adUnitId, s9 adapters) {
        return new cc2(adUnitId);
    }
}
