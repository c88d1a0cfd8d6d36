/*
 * Schedules a repeating daily broadcast to DailyAlarmReceiver at 22:00 local time through
 * AlarmManager.
 */
package com.bratetra.style.eyemakeup.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bratetra.style.eyemakeup.receiver.DailyAlarmReceiver;

import java.util.Calendar;

public class AlarmScheduler {

    // repeats every day at 22:00, starting tomorrow if that time has already passed today
    public static void scheduleDailyAlarm(Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        // Milliseconds keep their value from getInstance, so the first trigger can fall up to a
        // second after 22:00:00.
        calendar.set(Calendar.SECOND, 0);

        Calendar now = Calendar.getInstance();

        // At 23:15, today's 22:00 is already past and the alarm moves to tomorrow; at 09:00 it
        // stays today.
        if (calendar.before(now)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent intent = new Intent(context, DailyAlarmReceiver.class);
        intent.setAction("com.mehndi.daily.img.ACTION_NOTIFY");
        // Request code 3 with the same target and action yields the same PendingIntent, so calling
        // this again replaces the earlier alarm instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; from API 19 on, repeating alarms are inexact and may fire
        // somewhat late.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
