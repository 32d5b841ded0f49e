/*
 * Follows the launcher's path under Robolectric and prints the result. It resolves the package's
 * launch intent, builds the activity it names, advances fake time one second at a time until that
 * screen starts another activity, builds that one too, and prints its view tree beneath the
 * container view.
 */
package com.torlalio.darkmode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: launches the app as the launcher does, under Robolectric, follows the splash to the
 * main screen and prints it. Run alone with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null if the manifest declares no launcher activity, in which case start() throws
        // a NullPointerException.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = start(launcher);
        System.out.println("Launched " + screen.getLocalClassName());
        Intent next;
        // Each pass advances the main looper's clock by one second, so posted timers fire in order
        // until the first screen hands on.
        while ((next = shadowOf(screen).getNextStartedActivity()) == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        screen = start(next);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Handed on to " + screen.getLocalClassName() + ":");
        print(screen.findViewById(R.id.container), "  ");
    }

    /**
     * Builds the activity class named by the intent's component and passes the intent along so
     * that getIntent() returns it. It throws ClassNotFoundException for an unknown name and
     * ClassCastException for a class that is not an Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Prints one line per view: its class, resource entry name, text, checked state and visibility
     * if not visible. It then recurses into each child with two more spaces of indent, so depth
     * shows as indentation.
     */
    private static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
            line.append(" [checked]");
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Any visibility that is neither VISIBLE nor GONE is printed as invisible.
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int child = 0; child < ((ViewGroup) view).getChildCount(); child++) {
                print(((ViewGroup) view).getChildAt(child), indent + "  ");
            }
        }
    }
}
