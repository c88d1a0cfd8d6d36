/*
 * Shows one image, given by the image_url and title extras, in a zoomable view, with floating
 * buttons for comments, favourites, zoom, wallpaper, share and download, plus an Audience Network
 * banner ad. onCreate calls initViews, which reads the extras, binds views, sets up the toolbar
 * and listeners, and only then loads the image with Glide. When the bitmap arrives, Palette picks
 * a dark vibrant colour that tints the toolbar, status bar and buttons, reveals the option row and
 * may trigger an interstitial. Wallpaper, share and download each check network and storage
 * permission, using request codes 200, 100 and 300, and onRequestPermissionsResult resumes the
 * matching action once permission is granted.
 */
package com.bratetra.style.eyemakeup.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.ads.AudienceNetworkInitializer;
import com.bratetra.style.eyemakeup.ads.InterstitialAdManager;
import com.bratetra.style.eyemakeup.data.ImageDao;
import com.bratetra.style.eyemakeup.dialogs.CommentDialog;
import com.bratetra.style.eyemakeup.utils.AppUtils;
import com.bratetra.style.eyemakeup.view.imageview.TouchZoomImageView;

import java.io.ByteArrayOutputStream;

public class ImageDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private FloatingActionButton favButton;
    private FloatingActionButton zoomButton;
    private FloatingActionButton wallpaperButton;
    private FloatingActionButton shareButton;
    private TouchZoomImageView imageView;
    /**
     * Set from the image_url extra. It is the key for favourites and the source for each Glide
     * load, the download and its file name.
     */
    private String imageUrl;
    private String title;
    private DownloadManager downloadManager;
    private RequestManager requestManager;
    private FloatingActionButton downloadButton;
    /**
     * Shared by the wallpaper and share flows; dismissProgress and the inline checks close
     * whichever dialog was opened last.
     */
    private ProgressDialog progressDialog;
    private FloatingActionButton sheetButton;
    /**
     * Opened in setupListeners, which must run before updateFavoriteIcon queries it.
     */
    private ImageDao favoritesStore;
    AdView bannerAd;
    /**
     * Only the zoom button changes this flag.
     */
    private boolean zoomed = false;
    final int zoomSteps = 63;
    public boolean enabled = false;
    /**
     * Starts as a colour resource id rather than a colour value. Palette replaces it with a real
     * colour int once the image has been analysed, and the comment dialog receives whichever value
     * is current.
     */
    private int accentColor = R.color.primaryColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        initViews();
    }

    private void initViews() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Order matters: setupToolbar uses title, updateFavoriteIcon needs imageUrl and the store
        // opened in setupListeners, and loadImage needs the requestManager that setupListeners
        // assigns.
        readIntentExtras();
        bindViews();
        setupToolbar();
        setupListeners();
        updateFavoriteIcon();
        loadImage();
        AudienceNetworkInitializer.initialize(this);
        loadBannerAd();
    }


    private void loadBannerAd() {

        // A banner 90 dp tall for the ad unit id held in the app's strings.
        bannerAd = new AdView(this, getString(R.string.fb_banner_ad_unit), AdSize.BANNER_HEIGHT_90);

        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);

        // The ad view is placed in its container before loading, so it shows there once an ad is
        // filled.
        adContainer.addView(bannerAd);

        bannerAd.setAdListener(new AbstractAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {


                // Load failures are only logged; the container stays in the layout.
                Log.e("jdoe", "Ad Error: " + adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                Log.e("jdoe", "Ad Dismissed");


            }

        });
        bannerAd.loadAd();
    }

    private void setupListeners() {
        requestManager = Glide.with(this);
        // The store returned by open() serves every favourite lookup and change on this screen.
        favoritesStore = ImageDao.getInstance(this).open();
        sheetButton.setOnClickListener(this);
        favButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);


    }

    private void setupToolbar() {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void updateFavoriteIcon() {
        // A filled heart marks a saved image; an outline marks one that is not saved.
        if (favoritesStore.isFavourite(imageUrl)) {
            favButton.setImageResource(R.drawable.ic_favorite_white_48px);
        } else {
            favButton.setImageResource(R.drawable.ic_favorite_border_white_48px);
        }
        // The title line gets a " Design" suffix, so a title of Party shows as Party Design.
        titleView.setText(title + " Design");
    }


    private Bitmap getCurrentBitmap() {
        // Precondition: the view must hold a BitmapDrawable, as setImageBitmap in loadImage leaves
        // it. Any other drawable type makes the cast throw.
        return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }

    private void bindViews() {
        imageView = (TouchZoomImageView) findViewById(R.id.image);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.title);
        sheetButton = (FloatingActionButton) findViewById(R.id.sheet);
        favButton = (FloatingActionButton) findViewById(R.id.fav);
        downloadButton = (FloatingActionButton) findViewById(R.id.download);
        zoomButton = (FloatingActionButton) findViewById(R.id.zoom);
        wallpaperButton = (FloatingActionButton) findViewById(R.id.wallpaper);
        shareButton = (FloatingActionButton) findViewById(R.id.share);
    }

    void loadImage() {
        // Loads the image as a bitmap and caches the downloaded source on disk. A SimpleTarget
        // receives it instead of Glide drawing into the view, so the same bitmap can also go to
        // Palette.
        requestManager.load(imageUrl).asBitmap().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loading).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {

                // Resumes any postponed enter transition now that the image is available.
                ImageDetailsActivity.this.supportStartPostponedEnterTransition();

                imageView.setImageBitmap(bitmap);
                // Tint the toolbar, status bar and buttons with a colour taken from the image
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // Falls back to primaryColor when Palette finds no dark vibrant swatch.
                        int colorPrimaryDark = palette.getDarkVibrantColor(ContextCompat.getColor(ImageDetailsActivity.this, R.color.primaryColor));
                        accentColor = colorPrimaryDark;
                        toolbar.setBackgroundColor(colorPrimaryDark);
                        setStatusBarColor(colorPrimaryDark);
                        sheetButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        favButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        zoomButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        wallpaperButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        shareButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        downloadButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimaryDark));
                        // The option row becomes visible only after the colours are applied.
                        findViewById(R.id.options).setVisibility(View.VISIBLE);

                        // Runs each time an image's palette completes; InterstitialAdManager
                        // decides whether an ad actually shows.
                        InterstitialAdManager.getInstance(ImageDetailsActivity.this).showAdPeriodically(ImageDetailsActivity.this);

                    }
                });
            }
        });
    }


    void dismissProgress() {
        // Does nothing if no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setWallpaper(Bitmap bm) {
        // The final true makes the dialog indeterminate; it stays up until the load below succeeds
        // or fails.
        progressDialog = ProgressDialog.show(this, "Saving Wallpaper...", "Please Wait...", true);
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                try {
                    showToast("Saving Wallpaper... please wait");

                    WallpaperManager wallpaperManager = WallpaperManager.
                            getInstance(ImageDetailsActivity.this);
                    // setBitmap can throw on an I/O failure; the catch closes the dialog and
                    // reports the failure.
                    wallpaperManager.setBitmap(bitmap);

                    showToast("Wallpaper Saved");
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    showToast("Can't Set Wallpaper, Please Try Later");
                }

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // A failed load closes the dialog without showing a message.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
    }

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    void setStatusBarColor(int color) {
        // Window.setStatusBarColor exists only on API 21 and later; older devices keep their
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent flag has to be cleared and system-bar drawing enabled, or the colour
            // set below is not drawn.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private void shareBitmap(Bitmap image) {
        showToast("Sharing ... Please wait");
        progressDialog = ProgressDialog.show(this, "Sharing...", "Please Wait...", true);
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                // insertImage writes the bitmap into the shared image store under the given title
                // and returns a content URI string, or null if the insert fails.
                String path = MediaStore.Images.Media.insertImage(
                        getContentResolver(), bitmap, "Try This Design: " + title, null);
                if (path == null) {
                    dismissProgress();
                    showToast("Can't Share, Please Try Later");
                    return;
                }
                Uri screenshotUri = Uri.parse(path);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("image/jpeg");
                sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                // The dialog is closed before the chooser opens.
                dismissProgress();
                startActivity(Intent.createChooser(sendIntent, "Share Via.."));

            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                dismissProgress();
            }
        });
    }

    /**
     * finishAfterTransition exists only on API 21 and later. Below that this finishes plainly.
     */
    void finishWithTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }

    private void downloadImage(String url) {
        Uri downloadUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);

        // Allowed over Wi-Fi or mobile data but not while roaming. For a URL ending in /a/b.jpg,
        // the file lands in Downloads, inside a folder named after the app, as b.jpg.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(title)
                .setDescription("Downloading ... " + title)
                .setVisibleInDownloadsUi(true)
                .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        "/" + getString(R.string.app_name) + "/" + getFileName(url));
        // The system notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue returns at once, and the system service carries out the download.
        downloadManager.enqueue(request);
        Toast.makeText(this, "Saving to your Download Folder...", Toast.LENGTH_LONG).show();
    }

    private String getFileName(String url) {
        try {
            // Returns the text after the last slash, so a/b/c.jpg gives c.jpg. Trailing empty
            // parts are dropped, so a/b/ gives b. A string made only of slashes splits to an empty
            // array, the index throws, and the whole url is returned.
            String[] parts = url.split("/");
            return parts[parts.length - 1];
        } catch (Exception e) {
            return url;
        }
    }

    private void checkStorageAndDownload() {
        // When permission is missing, request code 300 links the answer back to downloading. Below
        // API 23 no request is made and only the toast shows.
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Please Allow to Download the Image", Toast.LENGTH_LONG).show();
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        300);
            }
        } else {
            downloadImage(imageUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String permissions[], int[] grantResults) {
        // Each request code resumes its own action: 300 for download, 100 for share and 200 for
        // wallpaper. Only the first permission and result are checked, and a denial does nothing
        // further.
        if (reqCode == 300) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadImage(imageUrl);
                }
            }

        } else if (reqCode == 100) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareBitmap(getCurrentBitmap());
                }
            }
        } else if (reqCode == 200) {
            if (grantResults.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(getCurrentBitmap());
                }
            }

        }
    }

    public void readIntentExtras() {
        // Either value is null if the starting intent lacks that extra.
        imageUrl = getIntent().getStringExtra("image_url");
        title = getIntent().getStringExtra("title");
    }

    @Override
    public void onBackPressed() {
        // Resets the status bar to primaryColor before leaving, because loadImage tinted it with
        // the image's colour.
        setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        finishWithTransition();
        hideOptions();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v == sheetButton) {
            // The comment dialog gets the current accentColor, which is still a resource id if the
            // palette has not finished.
            CommentDialog newFragment = new CommentDialog();
            newFragment.setUp(this, accentColor);
            newFragment.show(getSupportFragmentManager(), "fm");
        } else if (v == favButton) {
            // The store is queried on each tap, so the toggle and icon follow the stored state
            // rather than a local flag.
            if (!favoritesStore.isFavourite(imageUrl)) {
                favoritesStore.insertFavourite(imageUrl, android.R.attr.type);
                showToast("Added To Favorite");
                favButton.setImageResource(R.drawable.ic_favorite_white_48px);
            } else {
                favoritesStore.deleteFavourite(imageUrl);
                showToast("Removed From Favorite");
                favButton.setImageResource(R.drawable.ic_favorite_border_white_48px);
            }
        } else if (v == zoomButton) {

            if (!zoomed) {
                // Alternates between zoom 50 and 0 on each tap; the double-tap hint toast shows
                // either way.
                imageView.setZoom(50.00f);
                zoomed = true;
            } else {
                imageView.setZoom(0.00f);
                zoomed = false;
            }

            showToast("Double Click On Image to Zoom");
        } else if (v == downloadButton) {
            // Download, wallpaper and share each check for a network first, since each fetches or
            // enqueues the image by its URL.
            if (AppUtils.isNetworkAvailable(this)) {
                checkStorageAndDownload();
            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }
        } else if (v == wallpaperButton) {
            if (AppUtils.isNetworkAvailable(this)) {


                // Sets the wallpaper at once if permission is granted; otherwise asks for it with
                // request code 200.
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    if (getCurrentBitmap() != null) {
                        setWallpaper(getCurrentBitmap());
                    } else {
                        dismissProgress();
                        showToast("Can't Set Wallpaper, Please Try Later");
                    }

                } else {
                    showToast("Please ALLOW to Set Wallpaper");
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            200);
                }


            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }


        } else if (v == shareButton) {
            if (AppUtils.isNetworkAvailable(this)) {
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Shares at once if permission is granted; otherwise asks for it with request code
                // 100.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                    shareBitmap(getCurrentBitmap());
                } else {
                    showToast("Please ALLOW before Share");
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                }

            } else {
                AppUtils.showMessage(this, "No Internet Available !!!");
            }

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        // The banner is destroyed only if loadBannerAd created it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
        setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        finishWithTransition();
        hideOptions();
    }

    void hideOptions() {
        // Hides the option row that loadImage made visible after colouring.
        findViewById(R.id.options).setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shares the same plain-text store link as the home screen; if building or starting the
        // chooser throws, the item is reported as not handled.
        if (id == R.id.share) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this));
                startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
            } catch (Exception e) {
                return false;
            }
            return true;


        } else
            if (id == android.R.id.home) {
            // The toolbar's up arrow leaves the same way as back: it resets the status bar,
            // finishes with the transition and hides the options.
            setStatusBarColor(ContextCompat.getColor(this, R.color.primaryColor));
            finishWithTransition();
            hideOptions();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
