/*
 * Checks the app's notifications: the daily alarm that HomeActivity schedules, push messages
 * delivered as the com.google.android.c2dm.intent.RECEIVE broadcast, and token refresh. push puts
 * string pairs on that broadcast, idles the main looper so it is delivered, then runs started
 * services through Host. Notifications are read back from the shadow NotificationManager, and the
 * expected categories, image paths and category 23 list come from CategoryRepository.
 */
package com.bratetra.style.eyemakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.receiver.DailyAlarmReceiver;
import com.bratetra.style.eyemakeup.service.firebase.FirebasePushIdService;
import com.google.firebase.iid.FirebaseInstanceId;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(AppProcessRunner.class)
public class PushTest {
    private static final String IMAGES = "http://appserver.example/images/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Arguments alternate key and value; keys go in unchanged, so the case test can send MESSAGE
     * and Image. An odd count throws ArrayIndexOutOfBoundsException.
     */
    private void push(String... keysAndValues) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        Host.runStartedServices();
    }

    /**
     * True when the template extra names BigPictureStyle and a picture is present, either as a
     * bitmap under EXTRA_PICTURE or as an icon under EXTRA_PICTURE_ICON, since the two forms set
     * different extras.
     */
    private static boolean isBigPicture(Notification n) {
        return Notification.BigPictureStyle.class.getName().equals(n.extras.getString(Notification.EXTRA_TEMPLATE))
                && (n.extras.get(Notification.EXTRA_PICTURE) != null || n.extras.get(Notification.EXTRA_PICTURE_ICON) != null);
    }

    /**
     * Home schedules one daily RTC_WAKEUP alarm for 22:00:00 local time; firing it shows a big
     * picture notification that opens a category with the notified picture first in its grid.
     */
    @Test
    public void dailyPictureAlarmNotifiesAndOpensCategoryWithPictureFirst() throws Exception {
        long before = System.currentTimeMillis();
        Robolectric.buildActivity(HomeActivity.class).setup();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(22, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
        // The trigger must be the next 22:00: later than one second before the test began and at
        // most a day plus a minute after it. Starting at 23:30, the next day's 22:00 is 22.5 hours
        // ahead and passes.
        assertTrue(alarm.triggerAtTime > before - 1000 && alarm.triggerAtTime <= before + AlarmManager.INTERVAL_DAY + 60_000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        assertEquals(DailyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals("com.mehndi.daily.img.ACTION_NOTIFY", fired.getAction());

        // Sent directly rather than by advancing the clock; the looper idle and the started
        // services then run before notifications are read.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Host.runStartedServices();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertTrue(isBigPicture(n));

        // The tap may start a stack of activities; the last saved intent is the one shown on top,
        // the category screen.
        Intent[] tap = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = tap[tap.length - 1];
        assertEquals(CategoryDetailsActivity.class.getName(), open.getComponent().getClassName());
        String title = open.getStringExtra("title");
        assertEquals(title + " Design For you.", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        CategoryItem category = CategoryRepository.getCategories().stream()
                .filter(c -> c.getTitle().equals(title)).findFirst().get();
        // The extras are named as they stand: id carries getResId, image carries getId, and table
        // carries the image path.
        assertEquals(category.getResId(), open.getIntExtra("id", -1));
        assertEquals(category.getId(), open.getIntExtra("image", -1));
        assertEquals(category.getImagePath(), open.getStringExtra("table"));
        assertTrue(open.getBooleanExtra("notification", false));
        String picture = open.getStringExtra("noti_img");
        assertTrue(picture, CategoryRepository.getImagePaths().contains(picture));

        // The category screen built from that intent must put the notified picture at adapter
        // position 0, and clicking it opens that picture in the details screen.
        CategoryDetailsActivity details = Robolectric.buildActivity(CategoryDetailsActivity.class, open).setup().get();
        RecyclerView grid = details.findViewById(R.id.rv);
        assertTrue(Host.until(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0, 20));
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gridImage).performClick();
        Intent image = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(picture, image.getStringExtra("image_url"));
    }

    /**
     * A push with a message and an image shows a big picture titled with the message, opens
     * category id 23 and stores the image as that category's only item; a message alone shows a
     * text notification titled Eye Makeup Designs that opens Home and stores nothing.
     */
    @Test
    public void pushShowsImageNotificationAndStoresImageElseText() throws Exception {
        String url = IMAGES + "bridal_2.png";
        push("message", "New bridal looks", "image", url);
        // Image notifications are posted under id 0 and text ones under id 1, and the case test
        // relies on these ids.
        Notification image = shadowOf(notifications).getNotification(0);
        assertTrue(isBigPicture(image));
        assertEquals("New bridal looks", image.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent open = shadowOf(image.contentIntent).getSavedIntent();
        assertEquals(CategoryDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(23, open.getIntExtra("id", -1));
        assertEquals(List.of(url), CategoryRepository.getCategory23Items(app));

        push("message", "Fresh designs today");
        Notification text = shadowOf(notifications).getNotification(1);
        assertEquals("Eye Makeup Designs", text.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Fresh designs today", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertFalse(isBigPicture(text));
        assertEquals(HomeActivity.class.getName(), shadowOf(text.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, CategoryRepository.getCategory23Items(app).size());
    }

    /**
     * commit writes the stale token synchronously; after onTokenRefresh the stored value must
     * equal the current token. When getToken gives null, contains must be false, so the stale
     * entry has to be removed rather than kept.
     */
    @Test
    public void tokenRefreshStoresTheNewToken() throws Exception {
        SharedPreferences prefs = app.getSharedPreferences("emn.pref", Context.MODE_PRIVATE);
        prefs.edit().putString("token", "stale-token").commit();
        Robolectric.buildService(FirebasePushIdService.class).create().get().onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, prefs.getString("token", null));
        assertEquals(token != null, prefs.contains("token"));
    }

    /**
     * Key case is ignored; an image that cannot be fetched gives only the text notification and
     * leaves the stored list unchanged; a broadcast without a message starts no service and shows
     * nothing.
     */
    @Test
    public void pushKeysIgnoreCaseAndNeedMessageAndFailedImageGivesText() throws Exception {
        String url = IMAGES + "smokey_3.png";
        push("MESSAGE", "Smokey picks", "Image", url);
        Notification image = shadowOf(notifications).getNotification(0);
        assertTrue(isBigPicture(image));
        assertEquals("Smokey picks", image.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(List.of(url), CategoryRepository.getCategory23Items(app));
        notifications.cancelAll();

        push("message", "Broken picture", "image", IMAGES + "missing.png");
        // No image notification is posted under id 0 after the failed fetch.
        assertNull(shadowOf(notifications).getNotification(0));
        Notification text = shadowOf(notifications).getNotification(1);
        assertEquals("Broken picture", text.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(List.of(url), CategoryRepository.getCategory23Items(app));
        notifications.cancelAll();

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("image", url).putExtra("title", "No message"));
        shadowOf(Looper.getMainLooper()).idle();
        // Services are not run here, so an empty started-service queue shows that the broadcast
        // started none.
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
