package a.i.e;

import android.content.Context;

/** Stand-in for AndroidX's ContextCompat (shrunk name a.i.e.a_2). */
public class a_2 {

    public static <T> T a(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
