/*
 * Main screen: a radio group that reads and sets the system night mode through UiModeManager,
 * warnings and hints chosen by Android version and the current mode, a share entry, and a native
 * ad loaded at start and again every 60 seconds on a single-thread scheduler. onCreate wires all
 * of this and starts the scheduler; onDestroy stops it and destroys the last ad. onResume
 * registers this screen with the Background application object. A back press goes first to
 * Background's interstitial when it reports one loaded, then to a stored rate flag, and otherwise
 * sometimes shows a rating dialog that sets that flag through openStorePage.
 */
package com.torlalio.darkmode;

import a.b.k.v;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import ads.listener.VideoEndListener;

import b.b.b.a.a.n;
import b.b.b.a.a.o;
import b.b.b.a.a.q.c;
import b.b.b.a.a.q.j;
import b.b.b.a.b.l.d;
import b.b.b.a.e.a.cc2;
import b.b.b.a.e.a.d1;
import b.b.b.a.e.a.p3;
import b.b.b.a.e.a.s9;
import b.b.b.a.e.a.vb2;
import b.b.b.a.e.a.w3;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;

public class BaseActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, Serializable {

    public UiModeManager uiModeManager;
    public RadioGroup modeGroup;
    /**
     * Set in onCreate from the application context; onBackPressed, onResume and onDestroy all
     * depend on it.
     */
    public Background backgroundApp;
    public SharedPreferences prefs;
    /**
     * The ad on screen, or null until the first load callback; each new ad destroys the one it
     * replaces and onDestroy destroys the last one.
     */
    public j nativeAd;
    /**
     * Created in onCreate and shut down in onDestroy; it reruns loadNativeAd every 60 seconds.
     */
    public ScheduledExecutorService scheduler;

    @Override
    public void onBackPressed() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        // nextInt(0, 3) gives 0, 1 or 2, and only 1 shows the rating dialog, so roughly one press
        // in three opens it when no interstitial is loaded and rate is still false.
        int val = random.nextInt(0, 3);
        // When an interstitial is loaded the press is used to show it, and the screen does not
        // close.
        if (backgroundApp.isInterstitialLoaded()) {
            backgroundApp.showInterstitial();

        } else if (prefs.getBoolean("rate", false)) {
            // Once openStorePage has stored rate=true, back presses close the screen without the
            // dialog.
            super.onBackPressed();
        } else {
            if (val == 1) {
                final Dialog exitDialog = new Dialog(this);
                exitDialog.setContentView(R.layout.rate_dialog);
                // Not cancelable, so back or an outside touch cannot dismiss it; only its buttons
                // or the rating bar close it.
                exitDialog.setCancelable(false);
                Window dialogWindow = exitDialog.getWindow();
                // A transparent color, so only the layout's own drawing shows.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogWindow.setGravity(Gravity.CENTER);
                dialogWindow.setWindowAnimations(R.style.DialogAnimation);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                Button close = exitDialog.findViewById(R.id.button_later);
                Button rate = exitDialog.findViewById(R.id.rate_button);
                RatingBar ratingBar = exitDialog.findViewById(R.id.rating);
                close.setOnClickListener(v -> {
                    exitDialog.cancel();
                    // Calls the parent's back handling directly, skipping this override, so the
                    // interstitial and dialog checks do not run again.
                    BaseActivity.super.onBackPressed();
                });
                rate.setOnClickListener(v -> {
                    // Unlike the later button, rating keeps this screen open behind the store
                    // page.
                    openStorePage();
                    exitDialog.cancel();
                });
                // Any rating change opens the store page; neither the star value nor fromUser is
                // read.
                ratingBar.setOnRatingBarChangeListener((ratingBar1, rating, fromUser) -> {
                    openStorePage();
                    exitDialog.cancel();
                });
                exitDialog.show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the minute refresh, which would otherwise keep running for a destroyed screen.
        scheduler.shutdown();
        if (nativeAd != null) {
            // The same destroy call loadNativeAd makes on the ad it replaces; the cast assumes the
            // stored ad is a p3.
            p3 ad = (p3) nativeAd;
            try {
                ad.a.destroy();
            } catch (RemoteException e) {
                d.c("", e);
            }
        }
        super.onDestroy();
        // Clears the application's reference only if it still points here, so a newer screen that
        // has already resumed stays registered.
        if (this.equals(backgroundApp.getCurrentActivity()))
            backgroundApp.setCurrentActivity(null);
        Log.d("Status", "Destroy");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Syncs the radio buttons to the new night mode before recreate rebuilds the screen with
        // the new configuration.
        updateModeSelection();
        recreate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        uiModeManager = ContextCompat.getSystemService(this, UiModeManager.class);
        modeGroup = findViewById(R.id.radioGroup);
        // The cast needs the manifest's application class to be Background, or it throws
        // ClassCastException.
        backgroundApp = (Background) getApplicationContext();
        RelativeLayout main = findViewById(R.id.container);
        // Immersive sticky full screen: the system bars stay hidden and reappear only briefly
        // after a swipe.
        main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // setSystemUiVisibility replaces the flags rather than adding to them, so the flags set
        // above are added back in.
        main.setSystemUiVisibility(main.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Only on a fresh start; with saved state the radio group's earlier check is restored
        // along with the views.
        if (savedInstanceState == null) {
            updateModeSelection();
        }
        // The listener is attached after the initial check so that updateModeSelection does not
        // fire onCheckedChanged and write the mode back.
        modeGroup.setOnCheckedChangeListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The car-mode warning applies only below Android 6.0, where onCheckedChanged switches
            // car mode.
            findViewById(R.id.warn_carmode).setVisibility(View.GONE);
        }
        // With night mode on, the OEM hint is hidden and the disable warning stays; otherwise the
        // reverse.
        if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
            findViewById(R.id.info_oems).setVisibility(View.GONE);
        } else {
            findViewById(R.id.warn_disable).setVisibility(View.GONE);
        }
        // Only on Android 10 and later is the error notice shown and are the share controls given
        // handlers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TextView error = findViewById(R.id.info_error);
            error.setVisibility(View.VISIBLE);
            error.setOnClickListener(v -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                builder.setIcon(R.drawable.ic_warning_black_24dp);
                builder.setTitle(R.string.alert_title);
                builder.setMessage(R.string.msg_android_version_compatible);
                // Close runs the parent's back handling, which leaves the screen without the
                // interstitial or rating checks.
                builder.setNegativeButton(R.string.close, (dialog, which) -> super.onBackPressed());
                builder.setPositiveButton(R.string.uninstall, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Opens this app's system details page, from which it can be uninstalled, and
                    // then finishes this screen.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                    finish();
                });
                builder.create().show();

            });
            LinearLayout share = findViewById(R.id.share);
            ImageButton share_btn = findViewById(R.id.share_btn);
            share_btn.setOnClickListener(v -> shareApp());
            share.setOnClickListener(v -> shareApp());

        }
        // Must be set before any back press, since onBackPressed reads the rate flag from it.
        prefs = getSharedPreferences("UserInfo", MODE_PRIVATE);
        loadNativeAd();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first ad loads just above; scheduleAtFixedRate waits 60 s before the first rerun and
        // then repeats every 60 s on the scheduler's own thread, not the main thread.
        scheduler.scheduleAtFixedRate(this::loadNativeAd, 60, 60, TimeUnit.SECONDS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Status", "Paused");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering on every resume keeps Background's currentActivity pointing at the visible
        // screen.
        backgroundApp.setCurrentActivity(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // On 6.0 and later each case returns right after setting the mode. Below 6.0, auto and day
        // break out to the disableCarMode call after the switch, and night enables car mode before
        // setting the mode; for example, on API 21, choosing day sets MODE_NIGHT_NO and then
        // disables car mode.
        switch (checkedId) {
            case R.id.radioAuto:
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_AUTO);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) break;
                return;
            case R.id.radioDay:
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) break;
                return;
            case R.id.radioNight:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    uiModeManager.enableCarMode(0);
                }
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
                return;
            default:
                return;
        }
        // Before Android 6.0 leaving night mode also leaves car mode
        uiModeManager.disableCarMode(0);
    }

    public final void updateModeSelection() {
        switch (uiModeManager.getNightMode()) {
            case UiModeManager.MODE_NIGHT_NO:
                modeGroup.check(R.id.radioDay);
                break;
            case UiModeManager.MODE_NIGHT_AUTO:
                modeGroup.check(R.id.radioAuto);
                break;
            case UiModeManager.MODE_NIGHT_YES:
                // Below 6.0 a stored MODE_NIGHT_YES counts as night only while the mode type is
                // car; otherwise day is checked. Any value not listed leaves the group unchanged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_CAR) {
                    modeGroup.check(R.id.radioDay);
                } else {
                    modeGroup.check(R.id.radioNight);
                }
        }

    }

    public final void openStorePage() {
        // The market: URI is tried first, and if no app handles it the catch opens the web store
        // page instead.
        Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY keeps the store page out of the back stack once it is left; NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a task of its own.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(marketIntent);
            // In both branches rate=true is written only after that branch's startActivity
            // returns, so later back presses skip the dialog; apply writes in the background.
            SharedPreferences.Editor sp = prefs.edit();
            sp.putBoolean("rate", true);
            sp.apply();
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://play.google.com/store/apps/details?id=" + getPackageName())));
            SharedPreferences.Editor sp = prefs.edit();
            sp.putBoolean("rate", true);
            sp.apply();
        }
    }

    public final void shareApp() {

        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Dark Mode");
            // The link uses a fixed package name, unlike openStorePage, which uses
            // getPackageName().
            String shareBody = "\n\n*Introducing Dark Mode to everyone.*\n Change Majority of your Apps to Dark Mode\n" +
                    "If your mobile has built-in dark mode support then share to your friends let them enjoy dark mode\nApp Available in Play Store\n\n" +
                    "https://play.google.com/store/apps/details?id=" + "com.torlalio.darkmode" + "\n\n";
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sendIntent, "Share to"));
        } catch (Exception e) {
        }

    }

    public final void loadNativeAd() {
        String adUnitId = getResources().getString(R.string.native_id);
        v.b(this, "context cannot be null");
        // Each call builds a new builder and request; the listener and options are added to it
        // below.
        cc2 builder = vb2.j.b_4.a(this, adUnitId, new s9());
        // Runs once for each loaded ad: destroys the previous ad, stores the new one, inflates a
        // fresh ad_unified view, fills it and puts it in the placeholder.
        j.a_2 listener = unifiedNativeAd -> {
            if (nativeAd != null) {
                p3 oldAd = (p3) nativeAd;
                try {
                    oldAd.a.destroy();
                } catch (RemoteException e) {
                    d.c("", e);
                }
            }
            nativeAd = unifiedNativeAd;
            FrameLayout frameLayout =
                    findViewById(R.id.fl_adplaceholder);
            frameLayout.setVisibility(View.VISIBLE);
            UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified, null);
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            // Some assets are guaranteed to be in every UnifiedNativeAd.
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.d());

            // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
            // check before trying to display them.
            if (unifiedNativeAd.b() == null) {
                // INVISIBLE keeps the view's space, so the layout does not shift when this asset
                // is absent.
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.b());
            }

            if (unifiedNativeAd.c() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.c());
            }

            // This local shadows the nativeAd field; the cast only works for p3 instances.
            p3 nativeAd = (p3) unifiedNativeAd;
            if (nativeAd.c == null) {
                // GONE, unlike the INVISIBLE used for the other assets, collapses the icon's
                // space.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.c.b_4);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.e() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(unifiedNativeAd.e());
            }

            if (unifiedNativeAd.g() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(unifiedNativeAd.g());
            }

            if (unifiedNativeAd.f() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(unifiedNativeAd.f().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (unifiedNativeAd.a() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.a());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(unifiedNativeAd);
            n videoController = unifiedNativeAd.h();
            // The listener is attached only when a() returns true; its callback does nothing.
            if (videoController.a()) {
                videoController.a(new VideoEndListener(this));
            }
            // Clearing first leaves only one ad view in the placeholder across the 60-second
            // reloads.
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        };
        // A failure to add the listener or the options is logged and loading goes on; only a
        // failure to build the loader stops this round.
        try {
            builder.a(new w3(listener));
        } catch (RemoteException e) {
            d.d("Failed to add google native ad listener", e);
        }
        // Video and native ad options for the request
        o.a_2 videoOptionsBuilder = new o.a_2();
        videoOptionsBuilder.a = true;
        o videoOptions = new o(videoOptionsBuilder, null);
        c.a_2 adOptionsBuilder = new c.a_2();
        adOptionsBuilder.e = videoOptions;
        c adOptions = adOptionsBuilder.a();
        try {
            builder.a(new d1(adOptions));
        } catch (RemoteException e) {
            d.d("Failed to specify native ad options", e);
        }
        b.b.b.a.a.c adLoader;
        try {
            adLoader = new b.b.b.a.a.c(this, builder.H0());
        } catch (RemoteException e) {
            d.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        // A null loader means building failed, so no request is sent; the scheduler tries again 60
        // s later.
        if (adLoader != null) {
            adLoader.a(new b.b.b.a.a.d.a_2().a());
        }
    }
}
