package b.b.b.a.a;

/** Stand-in for the ads SDK's VideoOptions: a plain holder; a is "start muted". */
public class o {

    public final boolean a;

    public o(a_2 builder, Object unused) {
        a = builder.a;
    }

    public static class a_2 {
        public boolean a;
    }
}
