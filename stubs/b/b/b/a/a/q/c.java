package b.b.b.a.a.q;

import b.b.b.a.a.o;

/** Stand-in for the ads SDK's NativeAdOptions: a plain holder of the video options e. */
public class c {

    public final o e;

    c(a_2 builder) {
        e = builder.e;
    }

    public static class a_2 {
        public o e;

        public c a() {
            return new c(this);
        }
    }
}
