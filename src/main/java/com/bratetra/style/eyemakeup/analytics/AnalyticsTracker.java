/*
 * Sends a select-content event to Firebase Analytics when an image in a category is chosen,
 * through one shared tracker built with the application context. The parameter Bundle is created
 * once and refilled on each call. Each call also sets the user id and a Category user property.
 */
package com.bratetra.style.eyemakeup.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratetra.style.eyemakeup.model.CategoryItem;

public class AnalyticsTracker {

    private static volatile AnalyticsTracker instance;
    private FirebaseAnalytics analytics;
    /**
     * Reused across calls; each call overwrites the same two keys, so no value from an earlier
     * event is left behind.
     */
    private Bundle params;

    public AnalyticsTracker(Context context){
        this.initAnalytics(context);
    }

    public static AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsTracker.class) {
                if (instance == null) {
                    instance = new AnalyticsTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void initAnalytics(Context context) {
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(context);
        params = new Bundle();
    }

    public void logContentSelected(int index, CategoryItem categoryItem) {
        // For the title Eyes and index 4, the item id becomes "Eyes's Image# 4".
        params.putString(FirebaseAnalytics.Param.ITEM_ID, categoryItem.getTitle() + "'s Image# " + index);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, categoryItem.getTitle());
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        analytics.setUserId(String.valueOf(index));
        analytics.setUserProperty("Category", categoryItem.getTitle());
    }
    
}
