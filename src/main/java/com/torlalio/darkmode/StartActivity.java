/*
 * Splash screen that starts the ads library, requests an i interstitial and moves on to
 * BaseActivity in a new, cleared task. The listener's d() calls a_5.c() and cancels the 15-second
 * timeout, a() and a(int) both open BaseActivity, and the timeout opens it if nothing else has.
 */
package com.torlalio.darkmode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import b.b.b.a.a.d;
import b.b.b.a.a.i;
import b.b.b.a.a.t.c;
import b.b.b.a.e.a.de2;

public class StartActivity extends AppCompatActivity {

    public Handler handler = new Handler(Looper.getMainLooper());
    public i interstitialAd;

    public Runnable timeoutRunnable = () -> {
        openBaseActivity();
        Log.d("Status", "TimeOut");
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        c listener = initializationStatus -> {

        };
        // The listener lambda is empty, so nothing below waits for this call before the ad request
        // is made.
        de2.b().a(this, null, listener);
        RelativeLayout main = findViewById(R.id.container);
        main.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        // The second call ORs in LAYOUT_FULLSCREEN while keeping the four flags set just before.
        main.setSystemUiVisibility(main.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        interstitialAd = new i(this);
        interstitialAd.a(getResources().getString(R.string.interstitial2));
        d adRequest = new d.a_2().a();
        interstitialAd.a_5.a(adRequest.a);
        interstitialAd.a(new b.b.b.a.a.b_2() {
            @Override
            public void d() {
                interstitialAd.a_5.c();
                handler.removeCallbacks(timeoutRunnable);
            }

            @Override
            public void a() {
                openBaseActivity();
            }

            @Override
            public void a(int i) {
                Log.d("Status", "Failed to load");
                openBaseActivity();
            }
        });

        // 15 * 1000 ms is 15 seconds; if no callback has opened BaseActivity by then,
        // timeoutRunnable does.
        handler.postDelayed(timeoutRunnable, 15 * 1000);
    }

    @Override
    public void onDestroy() {
        // Leaving the splash cancels the timeout and drops the ad listener, so nothing opens
        // BaseActivity or shows the ad afterwards.
        handler.removeCallbacks(timeoutRunnable);
        interstitialAd.a((b.b.b.a.a.b_2) null);
        super.onDestroy();
    }

    public final void openBaseActivity() {
        startActivity(new Intent(this, BaseActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
        ));
        // Removing the timeout here stops a callback path from opening BaseActivity a second time
        // when the timer would fire later.
        handler.removeCallbacks(timeoutRunnable);
    }
}
