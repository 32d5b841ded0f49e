package ads.listener;

import b.b.b.a.a.n;

import com.torlalio.darkmode.BaseActivity;

/**
 * Video lifecycle callbacks for the video of a native ad; nothing is done when the video ends.
 */
public class VideoEndListener extends n.a_2 {

    /**
     * The activity argument is accepted but not stored.
     */
    public VideoEndListener(BaseActivity activity) {
    }

    @Override
    public void a() {
    }
}
