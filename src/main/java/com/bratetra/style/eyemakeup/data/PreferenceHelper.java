/*
 * Wraps one SharedPreferences file behind a lazily built single instance that uses the application
 * context. Each setter writes its key through one shared editor and commits synchronously, so the
 * value is on disk when the call returns. The getters read the preferences directly.
 */
package com.bratetra.style.eyemakeup.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the three category switches and the push token in "emn.pref". The switches default to
 * true until set.
 */
public class PreferenceHelper {

    private static volatile PreferenceHelper instance;

    private final String prefFileName = "emn.pref";

    private SharedPreferences preferences;
    /**
     * Created once in the constructor and reused by every setter, instead of calling edit() for
     * each write.
     */
    private SharedPreferences.Editor editor;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null)
            synchronized (PreferenceHelper.class) {
                if (instance == null)
                    instance = new PreferenceHelper(context.getApplicationContext());
            }
        return instance;
    }

    public void setEyeliner(boolean flag) {
        // commit blocks until the value is written; its boolean success result is dropped.
        editor.putBoolean("eyeliner", flag).commit();
    }

    public boolean isEyeliner() {
        return preferences.getBoolean("eyeliner", true);
    }

    public void setEyeTrend(boolean flag) {
        editor.putBoolean("eye_trend", flag).commit();
    }

    public boolean isEyeTrend() {
        return preferences.getBoolean("eye_trend", true);
    }

    public void setEyesLips(boolean flag) {
        editor.putBoolean("eyes_lips", flag).commit();
    }

    public boolean isEyesLips() {
        return preferences.getBoolean("eyes_lips", true);
    }

    /**
     * Stored under "token"; this class has no getter that reads it back.
     */
    public void setToken(String token) {
        editor.putString("token", token).commit();
    }
}
