package b.b.b.a.a;

/** Stand-in for the ads SDK's VideoController: whether an ad has video, and its callbacks. */
public class n {

    public boolean hasVideo;
    public a_2 callbacks;

    public boolean a() {
        return hasVideo;
    }

    public void a(a_2 callbacks) {
        this.callbacks = callbacks;
    }

    /** Video lifecycle callbacks; a() is the end of the video. */
    public abstract static class a_2 {
        public void a() {
        }
    }
}
