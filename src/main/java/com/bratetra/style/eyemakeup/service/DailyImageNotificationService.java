/*
 * Posts a big-picture notification that promotes one category. onHandleIntent picks an image URL
 * from CategoryRepository and loads the category list into items. showNotification then downloads
 * the picture, picks a random category index and builds a tap intent for CategoryDetailsActivity
 * from that index. items must be filled before showNotification runs, because buildIntent reads
 * it.
 */
package com.bratetra.style.eyemakeup.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.data.CategoryRepository;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Random;

public class DailyImageNotificationService extends IntentService {

    /**
     * Set in onHandleIntent and read by buildIntent at the index chosen in showNotification.
     */
    List<CategoryItem> items;

    public DailyImageNotificationService() {
        super("DailyImageNotificationService");
    }


    private Intent buildIntent(int r, String sImg) {
        Intent i;
        Log.e("AppLog", "Random Number -> " + r);
        i = new Intent(this, CategoryDetailsActivity.class);
        i.putExtra("id", items.get(r).getResId());
        i.putExtra("title", items.get(r).getTitle());
        // image carries the category's id and table its image path, and noti_img passes the
        // notification URL along.
        i.putExtra("image", items.get(r).getId());
        i.putExtra("table", items.get(r).getImagePath());
        i.putExtra("noti_img", sImg);
        i.putExtra("notification", true);
        return i;
    }


    public void showNotification(String url) {

        List<CategoryItem> cats = CategoryRepository.getCategories();
        Random _rand = new Random();

        Bitmap bitmap = null;
        // r is between 0 and 14 and picks both the fallback picture and the category that the
        // intent points to.
        int r = _rand.nextInt(15);
        try {
            URL _url = new URL(url);
            InputStream in = (InputStream) _url.getContent();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            // When the download fails, a bundled picture is decoded from the category's id. If the
            // list has no entry at r, the index is moved down by four, so with r at 13 and twelve
            // categories both the picture and the intent use entry 9.
            if (cats.size() > r) {
                bitmap = BitmapFactory.decodeResource(getResources(), cats.get(r).getId());

            } else {
                r -= 4;
                bitmap = BitmapFactory.decodeResource(getResources(), cats.get(r).getId());
            }
        }

        Intent intent = buildIntent(r, url);

        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(this);
        // The parent stack means that pressing back from the opened details screen leads to its
        // declared parent activity rather than out of the app.
        taskStackBuilder.addParentStack(CategoryDetailsActivity.class);
        taskStackBuilder.addNextIntent(intent);

        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        String message = intent.getStringExtra("title") + " Design For you.";

        // You'll use this style for the notification.
        NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
        bigPicStyle.setBigContentTitle(message);
        bigPicStyle.setSummaryText(getString(R.string.app_name));
        bigPicStyle.bigPicture(bitmap);

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setStyle(bigPicStyle)
                .build();
        NotificationManagerCompat nm = NotificationManagerCompat.from(this);
        // The id is fixed, so each new daily notification replaces the previous one.
        nm.notify(4660, notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The URL index comes from pickIndex, called with 5 and the path count minus 5 as
        // arguments.
        int rand = CategoryRepository.pickIndex(5, CategoryRepository.getImagePaths().size() - 5);
        String url = CategoryRepository.getImagePaths().get(rand);
        items = CategoryRepository.getCategories();
        showNotification(url);
    }
}
