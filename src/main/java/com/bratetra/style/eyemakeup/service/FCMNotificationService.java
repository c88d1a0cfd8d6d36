/*
 * Turns a push payload into a notification. onHandleIntent reads the message and image URL that
 * WakefulReceiver put into the intent and tries to download the picture. On success it records the
 * URL through ImageDao and posts a big-picture notification that opens CategoryDetailsActivity.
 * Otherwise it posts a plain text notification that opens HomeActivity. It ends with
 * completeWakefulIntent, which releases the wake lock taken when the receiver started the service.
 */
package com.bratetra.style.eyemakeup.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.data.ImageDao;
import com.bratetra.style.eyemakeup.data.CategoryRepository;

import java.net.HttpURLConnection;
import java.net.URL;

public class FCMNotificationService extends IntentService {


    private ImageDao imageDao;
    /**
     * Holds the last downloaded picture, or null when the download failed.
     */
    Bitmap bitmap;

    public FCMNotificationService() {
        super("FCMNotificationService");
    }

    private Intent buildDetailsIntent() {
        Intent i = new Intent(this, CategoryDetailsActivity.class);
        // Always opens the first category with a fixed id of 23, whatever the push contained.
        i.putExtra("id", 23);
        i.putExtra("title", CategoryRepository.getCategories().get(0).getTitle());
        i.putExtra("image", CategoryRepository.getCategories().get(0).getId());
        i.putExtra("table", CategoryRepository.getCategories().get(0).getImagePath());
        i.putExtra("notification", true);
        return i;
    }

    private void showImageNotification(String message, Bitmap bit) {


        Intent i = buildDetailsIntent();
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent fire only once. CLEAR_TOP above removes any
        // activities stacked over an existing details screen.
        PendingIntent pIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundKind = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // this it to set the sound
        Notification notification = new NotificationCompat.Builder(FCMNotificationService.this)
                .setLargeIcon(bit)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(message)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bit))
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSound(soundKind)
                .setContentIntent(pIntent)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Id 0 here and id 1 for the text notification keep the two kinds from replacing each
        // other, while a new notification of the same kind replaces the old one.
        notificationManager.notify(0, notification);
    }


    private void showTextNotification(String title, String message) {
        Intent i = new Intent(this, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, 0);


        NotificationCompat.Builder n = new NotificationCompat.Builder(FCMNotificationService.this)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setContentTitle(title)
                .setContentText(message)
                .setSubText("Design and Beautify Yourself!!!");


        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, n.build());
    }

    /**
     * Returns null on any failure, including a null or malformed URL, because the exception is
     * swallowed. The connection is closed in finally either way.
     */
    public Bitmap downloadBitmap(String url) {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(
                    url).openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            return BitmapFactory
                    .decodeStream(urlConnection.getInputStream());
        } catch (Exception e) {
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return null;
    }

    @Override
    public void onHandleIntent(Intent intent) {

        imageDao = ImageDao.getInstance(this).open();
        String title = getString(R.string.app_name);
        String message = intent.getStringExtra("message");
        String image = intent.getStringExtra("image");
        // A null image extra makes downloadBitmap return null, so that case ends in the text
        // notification.
        bitmap = downloadBitmap(image);
        if (bitmap != null) {
            if (image != null) {
                // save image
                imageDao.insertNewImage(image);
            }
            showImageNotification(message, bitmap);
        } else {
            showTextNotification(title, message);
        }
        // Releases the wake lock held since startWakefulService in WakefulReceiver. It comes last
        // so the device stays awake through the download.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);

    }

}
