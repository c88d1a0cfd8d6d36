/*
 * Runs when the Firebase instance token changes: it reads the current token from
 * FirebaseInstanceId and saves it through PreferenceHelper.
 */
package com.bratetra.style.eyemakeup.service.firebase;

import android.util.Log;

import com.bratetra.style.eyemakeup.data.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebasePushIdService extends FirebaseInstanceIdService {


    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("AppLog", "Refreshed token");
        storeToken(refreshedToken);

    }

    private void storeToken(String token) {
        PreferenceHelper.getInstance(this).setToken(token);
    }

}
