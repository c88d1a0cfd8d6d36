package com.bratetra.style.eyemakeup.data;

import android.content.Context;
import android.database.Cursor;

import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.model.CategoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The app's catalogue: the Home grid's categories and the images of each, which the app's server
 * hosts under IMAGES.
 */
public class CategoryRepository {

    private static final String IMAGES = "http://appserver.example/images/";
    private static final Random random = new Random();
    // The image names of categories 1 to 16, in that order.
    private static final String[] CATEGORY_IMAGES = {"bridal", "smokey", "party", "eyes_lips", "day_time", "prom", "indian",
            "creative_colors", "red", "glitter", "natural", "cat_eye", "arabic", "eye_trends", "eyeliner", "golden"};

    /**
     * The positions are fixed by the code that reads them: 0, 1 and 15 are the locked categories
     * HomeAdapter unlocks, 6 and 13 lie under the "Most Popular" and "Shuffled" rows, and the
     * slider opens 3, 5, 7, 8, 9, 10 and 11. A locked card stays locked while its flag says so.
     */
    public static ArrayList<CategoryItem> getCategories() {
        // ImageApp creates PreferenceHelper at start, so no context is needed here.
        PreferenceHelper prefs = PreferenceHelper.getInstance(null);
        return new ArrayList<>(Arrays.asList(
                new CategoryItem("Eye Trends", R.drawable.cat_eye_trends, 14, "eye_trends", prefs.isEyeTrend()),
                new CategoryItem("Eyeliner", R.drawable.cat_eyeliner, 15, "eyeliner", prefs.isEyeliner()),
                new CategoryItem("Bridal", R.drawable.cat_bridal, 1, "bridal", false),
                new CategoryItem("Smokey", R.drawable.cat_smokey, 2, "smokey", false),
                new CategoryItem("Glitter", R.drawable.cat_glitter, 10, "glitter", false),
                new CategoryItem("Party", R.drawable.cat_party, 3, "party", false),
                new CategoryItem("Most Popular", R.drawable.black, 20, DatabaseHelper.FAVOURITE_TABLE, false),
                new CategoryItem("Day Time", R.drawable.cat_day_time, 5, "day_time", false),
                new CategoryItem("Prom", R.drawable.cat_prom, 6, "prom", false),
                new CategoryItem("Indian", R.drawable.cat_indian, 7, "indian", false),
                new CategoryItem("Creative & Colors", R.drawable.cat_creative_colors, 8, "creative_colors", false),
                new CategoryItem("Red", R.drawable.cat_red, 9, "red", false),
                new CategoryItem("Natural", R.drawable.cat_natural, 11, "natural", false),
                new CategoryItem("Shuffled", R.drawable.black, 20, DatabaseHelper.FAVOURITE_TABLE, false),
                new CategoryItem("Cat Eye", R.drawable.cat_cat_eye, 12, "cat_eye", false),
                new CategoryItem("Eyes & Lips", R.drawable.cat_eyes_lips, 4, "eyes_lips", prefs.isEyesLips()),
                new CategoryItem("Arabic", R.drawable.cat_arabic, 13, "arabic", false),
                new CategoryItem("Golden", R.drawable.cat_golden, 16, "golden", false),
                new CategoryItem("Favourites", R.drawable.cat_favourites, 19, DatabaseHelper.FAVOURITE_TABLE, false),
                new CategoryItem("New Designs", R.drawable.cat_new_designs, 23, DatabaseHelper.NEW_IMAGE_TABLE, false),
                new CategoryItem("Eye Makeup App", R.drawable.cat_eye_makeup_app, 0, "eye_makeup_app", false)));
    }

    // name_1.png to name_4.png on the image host
    private static ArrayList<String> images(String name) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            urls.add(IMAGES + name + "_" + i + ".png");
        }
        return urls;
    }

    public static ArrayList<String> getCategory1Items() {
        return images(CATEGORY_IMAGES[0]);
    }

    public static ArrayList<String> getCategory2Items() {
        return images(CATEGORY_IMAGES[1]);
    }

    public static ArrayList<String> getCategory3Items() {
        return images(CATEGORY_IMAGES[2]);
    }

    public static ArrayList<String> getCategory4Items() {
        return images(CATEGORY_IMAGES[3]);
    }

    public static ArrayList<String> getCategory5Items() {
        return images(CATEGORY_IMAGES[4]);
    }

    public static ArrayList<String> getCategory6Items() {
        return images(CATEGORY_IMAGES[5]);
    }

    public static ArrayList<String> getCategory7Items() {
        return images(CATEGORY_IMAGES[6]);
    }

    public static ArrayList<String> getCategory8Items() {
        return images(CATEGORY_IMAGES[7]);
    }

    public static ArrayList<String> getCategory9Items() {
        return images(CATEGORY_IMAGES[8]);
    }

    public static ArrayList<String> getCategory10Items() {
        return images(CATEGORY_IMAGES[9]);
    }

    public static ArrayList<String> getCategory11Items() {
        return images(CATEGORY_IMAGES[10]);
    }

    public static ArrayList<String> getCategory12Items() {
        return images(CATEGORY_IMAGES[11]);
    }

    public static ArrayList<String> getCategory13Items() {
        return images(CATEGORY_IMAGES[12]);
    }

    public static ArrayList<String> getCategory14Items() {
        return images(CATEGORY_IMAGES[13]);
    }

    public static ArrayList<String> getCategory15Items() {
        return images(CATEGORY_IMAGES[14]);
    }

    public static ArrayList<String> getCategory16Items() {
        return images(CATEGORY_IMAGES[15]);
    }

    public static ArrayList<String> getCategory19Items(Context context) {
        return readPaths(ImageDao.getInstance(context).open().getFavourites());
    }

    public static ArrayList<String> getCategory23Items(Context context) {
        return readPaths(ImageDao.getInstance(context).open().getNewImages());
    }

    // The cursor comes positioned on its first row when it has any.
    private static ArrayList<String> readPaths(Cursor cursor) {
        ArrayList<String> paths = new ArrayList<>();
        if (cursor.getCount() > 0) {
            do {
                paths.add(cursor.getString(cursor.getColumnIndex(DatabaseHelper.IMAGE_PATH)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return paths;
    }

    /**
     * The first image of each category 1 to 16: the Home rows show the first ten, and the daily
     * notification picks one.
     */
    public static ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : CATEGORY_IMAGES) {
            paths.add(images(name).get(0));
        }
        return paths;
    }

    public static ArrayList<String> getUploads() {
        return images("upload");
    }

    // A random index from min to max, both included.
    public static int pickIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
}
