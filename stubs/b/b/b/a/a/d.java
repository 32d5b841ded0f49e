package b.b.b.a.a;

/** Stand-in for the ads SDK's AdRequest; it carries no targeting. Its field a is what loaders take. */
public class d {

    public final d a = this;

    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
