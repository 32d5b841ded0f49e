package a.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

/** Stand-in for AppCompat's AlertDialog (shrunk name a.b.k.k): only its builder is called. */
public class k {

    /** The builder: its fields in a_5 become the framework's AlertDialog. */
    public static class a_2 {
        public final AlertController.b_2 a_5;

        public a_2(Context context) {
            a_5 = new AlertController.b_2(context);
        }

        public AlertDialog a() {
            AlertController.b_2 p = a_5;
            return new AlertDialog.Builder(p.a).setIcon(p.c).setTitle(p.f).setMessage(p.h)
                    .setPositiveButton(p.i, p.k).setNegativeButton(p.l, p.n).create();
        }
    }
}
