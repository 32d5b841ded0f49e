/*
 * Robolectric tests that drive the app's Background application, its splash StartActivity, its
 * main BaseActivity and QuickTileServices. Ads come from the ServedAds queues: a test puts ads for
 * a unit id, and the stub answers on the main looper, so most tests call idle() before they
 * assert. Started activities are read back with shadowOf(...).getNextStartedActivity(), and
 * dialogs with ShadowDialog. Behaviour that happens on about one launch or press in three is
 * checked over many tries against a wide range.
 */
package com.torlalio.darkmode;

import static android.app.UiModeManager.MODE_NIGHT_AUTO;
import static android.app.UiModeManager.MODE_NIGHT_NO;
import static android.app.UiModeManager.MODE_NIGHT_YES;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.service.quicksettings.Tile;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ads.listener.VideoEndListener;
import b.b.b.a.a.ServedAds;
import b.b.b.a.e.a.p3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The cast throws ClassCastException unless the manifest's application class is Background,
     * which the tests need for isInterstitialLoaded and getCurrentActivity.
     */
    private final Background app = (Background) RuntimeEnvironment.getApplication();
    /**
     * Tests set the night mode here before they build a screen or tile, then assert what that
     * screen or tile shows. They also read it back after radio clicks.
     */
    private final UiModeManager modes = app.getSystemService(UiModeManager.class);

    /**
     * ServedAds keeps its queues in a static map that lives across tests in the same JVM. Without
     * this, ads left over from one test, such as the growing queue in launchesThatLoad, would fill
     * a later test's request.
     */
    @After
    public void serveNoAds() {
        ServedAds.clear();
    }

    /**
     * Runs every task posted so far to the main looper. Stub ad answers, the SDK init callback and
     * recreations are only delivered when this runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the screen through create, start and resume and makes it visible, so its views
     * and click handlers are ready.
     */
    private static BaseActivity main() {
        return Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    /** Launches of the app, each with an ad for `interstitial` waiting, that loaded one. */
    private int launchesThatLoad(int launches) {
        // An ad is put before every launch, and any ad the app did not take stays queued, so no
        // launch misses for lack of fill. A launch counts as loaded only if the app reports an
        // interstitial after the looper has delivered the answer.
        int loaded = 0;
        for (int n = 0; n < launches; n++) {
            ServedAds.put(app.getString(R.string.interstitial), "ad");
            app.onCreate();
            idle();
            loaded += app.isInterstitialLoaded() ? 1 : 0;
        }
        return loaded;
    }

    @Test
    public void appStartLoadsTheInterstitialOnOneLaunchInThree() {
        // With a chance of one in three, 300 launches give 100 loads on average, with a standard
        // deviation of about 8.2. The bounds of 60 and 140 are nearly five deviations away, so a
        // correct app almost never fails this test.
        int loaded = launchesThatLoad(300);
        assertTrue(loaded + " of 300", loaded > 60 && loaded < 140);
    }

    /**
     * The flags NEW_TASK and CLEAR_TASK start the main screen in a task that has been cleared. The
     * 15 seconds of fake time that follow let any pending timer fire, and the final null proves
     * the main screen was started only once, for example not again by a timeout after the ad path.
     */
    private static void assertOpensMainScreenOnce(StartActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashShowsALoadedInterstitialThenOpensTheMainScreen() {
        // interstitial2 is the unit the splash loads, unlike interstitial, which the application
        // loads on launch.
        ServedAds.put(app.getString(R.string.interstitial2), "ad");
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // An empty "Status" log shows the splash took the loaded path and not the failure path.
        assertTrue(ShadowLog.getLogsForTag("Status").isEmpty());
        assertOpensMainScreenOnce(splash);
    }

    @Test
    public void splashWithoutAnInterstitialOpensTheMainScreen() {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle();
        // With nothing queued, the stub answers NO_FILL, and the splash's first "Status" log entry
        // is "Failed to load".
        assertEquals("Failed to load", ShadowLog.getLogsForTag("Status").get(0).msg);
        assertOpensMainScreenOnce(splash);
    }

    @Test
    public void splashLeftBeforeTheAdOrTimeoutOpensNothing() {
        // The screen is only created and then destroyed before the looper runs. The stub's ad
        // answer and any timer are therefore delivered after destroy, and the test expects that
        // nothing is started.
        ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).create();
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void radiosShowAndSetTheSystemNightMode() {
        // Starting from day mode checks that the checked radio reflects the current mode. Each
        // click after that must set the matching system mode.
        modes.setNightMode(MODE_NIGHT_NO);
        BaseActivity main = main();
        assertEquals(R.id.radioDay, main.modeGroup.getCheckedRadioButtonId());
        main.findViewById(R.id.radioNight).performClick();
        assertEquals(MODE_NIGHT_YES, modes.getNightMode());
        main.findViewById(R.id.radioAuto).performClick();
        assertEquals(MODE_NIGHT_AUTO, modes.getNightMode());
        main.findViewById(R.id.radioDay).performClick();
        assertEquals(MODE_NIGHT_NO, modes.getNightMode());
    }

    @Test
    public void notesFollowTheNightModeAndTheApiLevel() {
        // In night mode, warn_disable and info_error are expected to be shown and warn_carmode and
        // info_oems hidden. For auto mode, only warn_disable and info_oems are checked.
        modes.setNightMode(MODE_NIGHT_YES);
        BaseActivity night = main();
        assertEquals(GONE, night.findViewById(R.id.warn_carmode).getVisibility());
        assertEquals(VISIBLE, night.findViewById(R.id.warn_disable).getVisibility());
        assertEquals(GONE, night.findViewById(R.id.info_oems).getVisibility());
        assertEquals(VISIBLE, night.findViewById(R.id.info_error).getVisibility());
        modes.setNightMode(MODE_NIGHT_AUTO);
        BaseActivity auto = main();
        assertEquals(GONE, auto.findViewById(R.id.warn_disable).getVisibility());
        assertEquals(VISIBLE, auto.findViewById(R.id.info_oems).getVisibility());
    }

    /**
     * Opens the compatibility dialog through the info_error note, checks its title and message,
     * and returns it so callers can press its buttons. The title view is looked up by appcompat's
     * id because this is the androidx AlertDialog.
     */
    private static AlertDialog compatibilityDialog(BaseActivity main) {
        main.findViewById(R.id.info_error).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getText(R.string.alert_title),
                ((TextView) alert.findViewById(androidx.appcompat.R.id.alertTitle)).getText());
        assertEquals(main.getText(R.string.msg_android_version_compatible),
                ((TextView) alert.findViewById(android.R.id.message)).getText());
        return alert;
    }

    @Test
    public void compatibilityDialogClosesTheScreenOrOpensTheAppDetails() {
        BaseActivity main = main();
        AlertDialog alert = compatibilityDialog(main);
        // The negative button, labelled "Close", only finishes the screen. A fresh screen is then
        // built because this one is already finishing.
        assertEquals("Close", alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(main.isFinishing());

        main = main();
        alert = compatibilityDialog(main);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The positive button opens the system's app details page for this package and also
        // finishes the screen.
        assertEquals("package:com.torlalio.darkmode", details.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareButtonAndRowOpenAShareChooser() {
        BaseActivity main = main();
        // The share button and the share row must each start the same kind of chooser: one titled
        // "Share to" that wraps a plain-text ACTION_SEND.
        for (int view : new int[] {R.id.share_btn, R.id.share}) {
            main.findViewById(view).performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
        }
    }

    @Test
    public void backPressShowsALoadedInterstitialAndStays() {
        // Single launches are repeated until one loads, at most 100 times. With one chance in
        // three each, all 100 failing has a probability of about 2.5e-18.
        for (int launch = 0; launch < 100 && !app.isInterstitialLoaded(); launch++) {
            launchesThatLoad(1);
        }
        BaseActivity main = main();
        // The stub shows a loaded interstitial by using it up and reporting it closed at once. The
        // screen must stay open, and the app must no longer report an ad loaded.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertFalse(app.isInterstitialLoaded());
    }

    @Test
    public void backPressLeavesOnceRatedElseAsksForARatingOnOnePressInThree() {
        BaseActivity rated = main();
        // The "rate" flag marks the app as already rated. After that, back must finish the screen
        // and never show a dialog, however many times it is pressed.
        rated.prefs.edit().putBoolean("rate", true).apply();
        for (int press = 0; press < 20; press++) {
            rated.onBackPressed();
        }
        assertTrue(rated.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Clearing the flag brings the prompt back. The first loop showed no dialog, so every
        // dialog counted here comes from these 300 presses, of which about 100 are expected,
        // checked with the same bounds as the launch test.
        rated.prefs.edit().clear().apply();
        for (int press = 0; press < 300; press++) {
            rated.onBackPressed();
        }
        int asked = ShadowDialog.getShownDialogs().size();
        assertTrue(asked + " of 300", asked > 60 && asked < 140);
    }

    /** A main screen whose first back press opened the rating prompt. */
    private static BaseActivity askedForRating() {
        // A new screen is built for each try until a back press leaves it open, meaning the prompt
        // was shown. At one in three, this takes three tries on average.
        BaseActivity main;
        do {
            main = main();
            main.onBackPressed();
        } while (main.isFinishing());
        return main;
    }

    /**
     * Registers a fake store activity for ACTION_VIEW on the URI, so the package manager resolves
     * a handler for that link.
     */
    private static void handle(String uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "store";
        handler.activityInfo.name = "store.Details";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), handler);
    }

    @Test
    public void ratingPromptLeavesLaterOrOpensTheStorePage() {
        handle("market://details?id=com.torlalio.darkmode");
        BaseActivity main = askedForRating();
        // "Later" leaves the screen and does not set the rated flag.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_later).performClick();
        assertTrue(main.isFinishing());
        assertFalse(main.prefs.getBoolean("rate", false));

        main = askedForRating();
        // The rate button opens the market link and dismisses the prompt. The flag is then
        // cleared, because a rated screen finishes on back without a prompt, and the next
        // askedForRating would otherwise loop forever.
        ShadowDialog.getLatestDialog().findViewById(R.id.rate_button).performClick();
        assertEquals("market://details?id=com.torlalio.darkmode",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main.prefs.edit().clear().apply();

        main = askedForRating();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating)).setRating(2);
        assertEquals("market://details?id=com.torlalio.darkmode",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.prefs.getBoolean("rate", false));
    }

    @Test
    public void storePageFallsBackToTheWebWhereNothingHandlesMarket() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. Only the http link has a handler here, so the market link fails and
        // openStorePage must fall back to the web page.
        shadowOf(app).checkActivities(true);
        handle("http://play.google.com/store/apps/details?id=com.torlalio.darkmode");
        BaseActivity main = main();
        main.openStorePage();
        assertEquals("http://play.google.com/store/apps/details?id=com.torlalio.darkmode",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.prefs.getBoolean("rate", false));
    }

    private static String text(Activity main, int view) {
        return ((TextView) main.findViewById(view)).getText().toString();
    }

    @Test
    public void nativeAdFillsThePlaceholderAndIsReplacedAndDestroyed() {
        // The first ad has only a headline, a call to action and video. The second has a headline,
        // a body and an icon, but no video.
        p3 first = new p3();
        first.headline = "First";
        first.callToAction = "Install";
        first.videoController.hasVideo = true;
        p3 second = new p3();
        second.headline = "Second";
        second.body = "Body";
        second.c = new p3.Image(new ColorDrawable(0xFF1976D2));
        // Ads are served in the order they were put: setup() loads the first, and the explicit
        // loadNativeAd() below takes the second.
        ServedAds.put(app.getString(R.string.native_id), first);
        ServedAds.put(app.getString(R.string.native_id), second);
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity main = controller.get();
        FrameLayout placeholder = main.findViewById(R.id.fl_adplaceholder);
        assertEquals(VISIBLE, placeholder.getVisibility());
        assertEquals("First", text(main, R.id.ad_headline));
        assertEquals("Install", text(main, R.id.ad_call_to_action));
        // A missing body or star rating leaves its view invisible, while a missing icon makes it
        // gone. Only an ad with video gets a VideoEndListener.
        assertEquals(INVISIBLE, main.findViewById(R.id.ad_body).getVisibility());
        assertEquals(GONE, main.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(INVISIBLE, main.findViewById(R.id.ad_stars).getVisibility());
        assertTrue(first.videoController.callbacks instanceof VideoEndListener);

        // Loading a new ad destroys the previous one and replaces the placeholder's single child
        // rather than adding a second one.
        main.loadNativeAd();
        idle();
        assertTrue(first.destroyed);
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Second", text(main, R.id.ad_headline));
        assertEquals("Body", text(main, R.id.ad_body));
        assertEquals(VISIBLE, main.findViewById(R.id.ad_app_icon).getVisibility());
        assertNull(second.videoController.callbacks);
        assertFalse(second.destroyed);
        // Destroying the screen destroys the ad it still shows and shuts down its scheduler.
        controller.destroy();
        assertTrue(second.destroyed);
        assertTrue(main.scheduler.isShutdown());
    }

    @Test
    public void modeChangeWhileOpenResyncsTheRadiosAndRecreates() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity open = controller.get();
        modes.setNightMode(MODE_NIGHT_YES);
        Configuration night = new Configuration(open.getResources().getConfiguration());
        night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        // The old instance has its radio resynced as soon as the configuration arrives. Recreation
        // happens only once the looper runs, after which the controller holds a new instance with
        // the same radio checked.
        controller.configurationChange(night);
        assertEquals(R.id.radioNight, open.modeGroup.getCheckedRadioButtonId());
        idle();
        assertTrue(open.isDestroyed());
        assertNotSame(open, controller.get());
        assertEquals(R.id.radioNight, controller.get().modeGroup.getCheckedRadioButtonId());
    }

    @Test
    public void currentActivityIsTheLastResumedUntilItIsDestroyed() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).setup();
        // The current activity is the last one resumed. Destroying an older screen does not change
        // it, and destroying the last one clears it to null.
        assertSame(first.get(), app.getCurrentActivity());
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).setup();
        first.pause().stop().destroy();
        assertSame(second.get(), app.getCurrentActivity());
        second.pause().stop().destroy();
        assertNull(app.getCurrentActivity());
    }

    @Test
    public void tileShowsNightModeAndATapOpensTheMainScreen() {
        // Both onStartListening and onTileAdded refresh the tile from the current mode: night
        // gives STATE_ACTIVE, auto gives STATE_INACTIVE. A tap starts the main screen from the
        // application context.
        QuickTileServices tile = Robolectric.setupService(QuickTileServices.class);
        modes.setNightMode(MODE_NIGHT_YES);
        tile.onStartListening();
        assertEquals(Tile.STATE_ACTIVE, tile.getQsTile().getState());
        modes.setNightMode(MODE_NIGHT_AUTO);
        tile.onTileAdded();
        assertEquals(Tile.STATE_INACTIVE, tile.getQsTile().getState());
        tile.onClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BaseActivity.class.getName(), open.getComponent().getClassName());
    }
}
