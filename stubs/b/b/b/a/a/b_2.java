package b.b.b.a.a;

/** Stand-in for the ads SDK's AdListener: d() loaded, a() closed, a(int) failed with a code. */
public abstract class b_2 {

    public void d() {
    }

    public void a() {
    }

    public void a(int errorCode) {
    }
}
