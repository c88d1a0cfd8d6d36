/*
 * Sets up shared services as the process starts: the analytics tracker, the opened image database
 * and the preference helper, then the interstitial ad manager and the Audience Network SDK. In the
 * Audience Network's own ad process the ad steps are skipped, so only the first three run there.
 */
package com.bratetra.style.eyemakeup.application;

import android.support.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.bratetra.style.eyemakeup.ads.AudienceNetworkInitializer;
import com.bratetra.style.eyemakeup.ads.InterstitialAdManager;
import com.bratetra.style.eyemakeup.analytics.AnalyticsTracker;
import com.bratetra.style.eyemakeup.data.ImageDao;
import com.bratetra.style.eyemakeup.data.PreferenceHelper;

public class ImageApp extends MultiDexApplication {

    public void initSdks() {
        AnalyticsTracker.getInstance(this);
        ImageDao.getInstance(this).open();
        PreferenceHelper.getInstance(this);

        // Skip ad setup inside the Audience Network ad process
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
        InterstitialAdManager.getInstance(this);

        /*audience network*/

        AudienceNetworkInitializer.initialize(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.initSdks();
    }
}
