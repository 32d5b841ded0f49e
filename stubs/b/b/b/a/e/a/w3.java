package b.b.b.a.e.a;

import b.b.b.a.a.q.j;

/** Stand-in for the ads SDK's wrapper of a native ad listener. */
public class w3 {

    public final j.a_2 a;

    public w3(j.a_2 listener) {
        a = listener;
    }
}
