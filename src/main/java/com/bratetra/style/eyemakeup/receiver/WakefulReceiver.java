/*
 * Takes an incoming push broadcast, pulls the image and message extras out by key while ignoring
 * case, and hands them to FCMNotificationService under a wake lock.
 */
package com.bratetra.style.eyemakeup.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bratetra.style.eyemakeup.service.FCMNotificationService;

public class WakefulReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent i) {
        String message = null;
        String image = null;
        Bundle b = i.getExtras();
        if (b != null) {
            for (String key : i.getExtras().keySet()) {
                Object value = i.getExtras().get(key);

                // If two keys differ only in case, the one met later in the key set wins.
                if (key.equalsIgnoreCase("image"))
                    image = value.toString();
                else if (key.equalsIgnoreCase("message"))
                    message = value.toString();

            }
        }

        // A push without a message starts nothing, and a missing image is passed on as null.
        if (message != null) {
            Intent service = new Intent(context, FCMNotificationService.class);
            service.putExtra("image", image);
            service.putExtra("message", message);
            startWakefulService(context, service);
        }

    }

}
