package a.b.k;

import android.app.Activity;

/** Stand-in for AppCompat's AppCompatActivity (shrunk name a.b.k.l): the framework's Activity. */
public class l extends Activity {
}
