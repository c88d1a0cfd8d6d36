/*
 * Starts the Audience Network SDK with a listener that logs the result message under the tag
 * FBAudienceNetwork when initialisation finishes. The class keeps no state, and each call creates
 * a fresh listener.
 */
package com.bratetra.style.eyemakeup.ads;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializer  implements   AudienceNetworkAds.InitListener{

    // Facebook Audience Network SDK initializer
    public static void initialize (Context context) {
        AudienceNetworkAds.buildInitSettings(context)
                .withInitListener(new AudienceNetworkInitializer())
                .initialize();

    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d("FBAudienceNetwork", initResult.getMessage());
    }
}
