package com.bratetra.style.eyemakeup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bratetra.style.eyemakeup.service.DailyImageNotificationService;

/**
 * Receives the daily alarm that AlarmScheduler sets and starts the daily picture notification.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, DailyImageNotificationService.class));
    }
}
