package b.b.b.a.a.q;

import b.b.b.a.a.n;

/** Stand-in for the ads SDK's UnifiedNativeAd: its assets, each null where the ad has none. */
public abstract class j {

    /** Headline. */
    public abstract String d();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Price. */
    public abstract String e();

    /** Store. */
    public abstract String g();

    /** Star rating. */
    public abstract Double f();

    /** Advertiser. */
    public abstract String a();

    public abstract n h();

    /** Receives each loaded ad. */
    public interface a_2 {
        void a(j ad);
    }
}
