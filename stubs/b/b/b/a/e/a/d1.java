package b.b.b.a.e.a;

import b.b.b.a.a.q.c;

/** Stand-in for the ads SDK's holder of native ad options. */
public class d1 {

    public final c a;

    public d1(c options) {
        a = options;
    }
}
