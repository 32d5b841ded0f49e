/*
 * Application object that remembers the screen last resumed and holds an i instance set to the
 * interstitial string resource, whose request is sent only on some launches.
 */
package com.torlalio.darkmode;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import b.b.b.a.a.d;
import b.b.b.a.a.i;

import java.util.Random;

public class Background extends Application {

    public Activity currentActivity = null;

    public i interstitial;

    public boolean isInterstitialLoaded() {
        return interstitial.a_5.b();
    }

    public void showInterstitial() {
        interstitial.a_5.c();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        interstitial = new i(this);
        interstitial.a(getResources().getString(R.string.interstitial));
        Random rand = new Random();
        // nextInt(3) yields 0 to 2, so randomVal runs from 1 to 3 and the request below is sent
        // only when it is 2, about one launch in three.
        int randomVal = rand.nextInt(3) + 1;
        Log.d("Random", randomVal + "");
        if (randomVal == 2) {
            d adRequest = new d.a_2().a();
            interstitial.a_5.a(adRequest.a);
            Log.d("Ad", "Loading..");
        }
    }

    public void setCurrentActivity(Activity activity) {
        this.currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
