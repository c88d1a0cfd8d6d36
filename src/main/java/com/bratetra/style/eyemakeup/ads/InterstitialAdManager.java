/*
 * Keeps one interstitial ad for the whole process and reloads it after each showing. getInstance
 * builds the single manager with the application context, which creates the ad and starts loading
 * it at once. showAd shows the ad whenever one is loaded, while showAdPeriodically counts its
 * calls and only tries from the third call on. After a show, the used ad is destroyed and a fresh
 * one is created and loaded, so a later call can succeed once that load finishes.
 */
package com.bratetra.style.eyemakeup.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bratetra.style.eyemakeup.R;

public class InterstitialAdManager  {


    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile InterstitialAdManager  instance;
    private InterstitialAd interstitialAd;
    private final String tag = "ads_debug";
    /**
     * Counts calls to showAdPeriodically since the last ad it showed; showAd leaves it unchanged.
     */
    private int showCount = 0;

    private InterstitialAdManager(Context context){
        setupAd(context);
    }

    /**
     * Only the first call's context is used, and only through getApplicationContext, so the
     * singleton holds no activity.
     */
    public static InterstitialAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }



    private void loadAd() {
        // Load the interstitial ad
        interstitialAd.loadAd();
    }

    /**
     * Nulling the field after destroy makes the null checks in both show methods skip it until a
     * new ad is created.
     */
    private void destroyAd(){
        if(interstitialAd!= null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

    }

    /**
     * The ad unit id comes from a string resource. The listener only logs each event under
     * ads_debug, so showing depends on polling isAdLoaded, not on onAdLoaded.
     */
    private void createInterstitial(final Context context) {
        /*
        Create an instance of the interstitial ad.
        Add the interstitial ad listener.
         */
        interstitialAd = new InterstitialAd(context.getApplicationContext(),
                context.getString(R.string.fb_interstitial_ad_unit));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(tag, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(tag, "Interstitial ad impression logged!");
            }
        });

        loadAd();
    }


    private void setupAd(Context context) {
        createInterstitial(context);
    }

    public void showAd(Context context){
        Log.e(tag, "showAds()");
        // If no ad has loaded yet, nothing is shown and no new load is started; the load already
        // under way carries on.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            destroyAd();
            setupAd(context);
        }
    }

    /**
     * Calls 1 and 2 return early and call 3 tries to show. If no ad is loaded, the count keeps
     * rising and every later call tries again, until one shows and the count resets to 0.
     */
    public void showAdPeriodically(Context context){
        showCount++;
        if(showCount <=2)
            return;

        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            showCount = 0;
            interstitialAd.show();
            destroyAd();
            setupAd(context);
        }
    }

}
