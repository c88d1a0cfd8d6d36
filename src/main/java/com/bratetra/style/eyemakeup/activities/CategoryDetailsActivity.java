/*
 * Shows one category's images in a three-column grid under a collapsing header image, with a
 * banner ad and occasional interstitial ads. onCreate first runs readIntentExtras, which reads the
 * title, image and category from the intent and picks the list. Then bindViews and setupToolbar
 * hide the banner and grid until the header loads, and setupGrid shuffles the list, puts any
 * notification image first and attaches the adapter. The later steps read fields set by the
 * earlier ones, so that order is needed. Category 0 shows no grid; it hands off to another app or
 * its store page and finishes.
 */
package com.bratetra.style.eyemakeup.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.adapters.CategoryAdapter;
import com.bratetra.style.eyemakeup.ads.AudienceNetworkInitializer;
import com.bratetra.style.eyemakeup.ads.InterstitialAdManager;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.utils.AppUtils;
import com.bratetra.style.eyemakeup.utils.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class CategoryDetailsActivity extends AppCompatActivity
{
    /**
     * Drawable resource id from the "image" extra, or -1 when that extra is absent.
     */
    private int image;
    private String title;
    private String table;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private ImageView banner;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;
    private ArrayList<String> items = new ArrayList<>();
    private CategoryItem categoryInfo;
    private CategoryAdapter categoryAdapter;

    private CoordinatorLayout mainContent;
    private CollapsingToolbarLayout collapsingToolbarCopy;
    /**
     * Category number from the "id" extra; readIntentExtras uses it to choose the list.
     */
    private int type = 0;
    /**
     * From the "noti_img" extra, so it may be null; setupGrid skips it when null or blank.
     */
    private String notificationImage = "";
    /**
     * When true, onCreate shows an interstitial with a one-in-three chance.
     */
    private boolean fromNotification = false;
    private AdView adView;

    /**
     * Reveal starts at the midpoint of the view's edges and grows to its longer side. For example,
     * a 1080x600 view at left 0, top 0 starts at (540, 300) with radius 1080. The grid becomes
     * visible when the animation ends.
     */
    private void animateReveal(View view) {
        // setupToolbar passes the app bar here; the circle starts at radius 0.
        Animator anim = ViewAnimationUtils.createCircularReveal(view, (view.getLeft() +
                        view.getRight()) / 2, (view.getTop() + view.getBottom()) / 2, 0,
                Math.max(view.getWidth(), view.getHeight()));
        anim.setDuration(500);
        // The banner was set GONE in setupToolbar, so it is made visible just before the reveal
        // starts.
        banner.setVisibility(View.VISIBLE);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The grid appears only once the 500 ms reveal has finished.
                recyclerView.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * onCreate passes the items field itself, so the shuffle and insert below change the same list
     * the adapter receives: [a, b, c] with a notification image n might become [n, c, a, b].
     */
    private void setupGrid(ArrayList<String> wallpapers) {
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        Collections.shuffle(items);
        // The insert comes after the shuffle, so a notification image stays at position 0.
        if (notificationImage != null && !notificationImage.trim().equalsIgnoreCase("")) {
            items.add(0, notificationImage);
        }
        categoryAdapter = new CategoryAdapter(this, wallpapers, title, Glide.with(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(categoryAdapter);
        InterstitialAdManager.getInstance(this).showAdPeriodically(this);
    }

    /**
     * An ad row takes all three columns and any other item one, so each ad sits on its own row. It
     * reads categoryAdapter, which setupGrid assigns before attaching the layout manager.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (categoryAdapter.getItemViewType(position) == ItemType.ADS_ITEM.ordinal()) {
                return gridLayoutManager.getSpanCount();
            } else {
                return 1;
            }
        }
    };

    private void showInterstitialAd() {
        InterstitialAdManager.getInstance(this).showAd(this);
    }

    /**
     * Needs title and image from readIntentExtras. Banner and grid start hidden so the loaded
     * image can be revealed before the grid appears; if it fails to load, the grid alone shows.
     */
    private void setupToolbar()
    {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        banner.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // Loaded as a centre-cropped bitmap so it can be set on the banner directly.
        Glide.with(this).load(image)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>()
                {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation)
                    {
                        banner.setImageBitmap(resource);
                        // Circular reveal needs API 21. Older devices just show the banner and the grid.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        {
                            // Posting waits for a layout pass, so the app bar has real bounds when
                            // the reveal reads them.
                            banner.post(new Runnable()
                            {
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public void run()
                                {
                                    animateReveal(appBar);
                                }
                            });
                        }
                        else {
                            banner.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable)
                    {
                        // No banner to reveal: the grid shows at once.
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                });

        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            boolean collapsed = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
                // The total scroll range is read on the first callback and cached; -1 means it has
                // not been read yet.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when fully expanded to minus the scroll range when
                // collapsed: with a range of 400, an offset of -400 sums to 0 and marks the bar
                // collapsed.
                if (scrollRange + verticalOffset == 0) {
                    collapsed = true;
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                } else if (collapsed) {
                    collapsed = false;
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                }
            }
        });
    }

    /**
     * Must run after readIntentExtras, because setupToolbar reads title and image; it also finds
     * the views that setupGrid and the reveal use.
     */
    private void bindViews()
    {
        toolbar = findViewById(R.id.toolbar);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        appBar = findViewById(R.id.appbar);
        banner = findViewById(R.id.banner);
        mainContent = findViewById(R.id.main_content);
        // Looks up the same id as collapsingToolbar, so both fields hold the same view.
        collapsingToolbarCopy = findViewById(R.id.collapsing_toolbar);
        recyclerView = findViewById(R.id.rv);
        setupToolbar();
    }

    /**
     * Missing extras fall back to defaults: no "id" means category 1 and no "image" gives -1. A
     * number not listed returns early and leaves items as the empty list the field started with.
     * Categories 19 and 23 take this activity as a context.
     */
    private void readIntentExtras()
    {
        title = getIntent().getStringExtra("title");
        table =  getIntent().getStringExtra("table");
        image = getIntent().getIntExtra("image", -1);
        type = getIntent().getIntExtra("id", 1);
        notificationImage = getIntent().getStringExtra("noti_img");
        fromNotification = getIntent().getBooleanExtra("notification", false);
        Log.e("riley", "image url -> " + image + " type ->" + type);

        categoryInfo = new CategoryItem(title, image, type, table, false);

        switch (type)
        {
            case 1:
                items = CategoryRepository.getCategory1Items();
                break;
            case 2:
                items = CategoryRepository.getCategory2Items();
                break;
            case 3:
                items = CategoryRepository.getCategory3Items();
                break;
            case 4:
                items = CategoryRepository.getCategory4Items();
                break;
            case 5:
                items = CategoryRepository.getCategory5Items();
                break;
            case 6:
                items = CategoryRepository.getCategory6Items();
                break;
            case 7:
                items = CategoryRepository.getCategory7Items();
                break;
            case 8:
                items = CategoryRepository.getCategory8Items();
                break;
            case 9:
                items = CategoryRepository.getCategory9Items();
                break;
            case 10:
                items = CategoryRepository.getCategory10Items();
                break;
            case 11:
                items = CategoryRepository.getCategory11Items();
                break;
            case 12:
                items = CategoryRepository.getCategory12Items();
                break;
            case 13:
                items = CategoryRepository.getCategory13Items();
                break;
            case 14:
                items = CategoryRepository.getCategory14Items();
                break;
            case 15:
                items = CategoryRepository.getCategory15Items();
                break;
            case 16:
                items = CategoryRepository.getCategory16Items();
                break;
            case 19:
                items = CategoryRepository.getCategory19Items(this);
                break;
            case 23:
                items =  CategoryRepository.getCategory23Items(this);
                break;
            // The rows' "all" link: the whole list whose first ten the row shows.
            case 20:
                items = CategoryRepository.getImagePaths();
                break;
            case 0: {
                // Open the standalone app if installed, otherwise its store page
                try {
                    // getPackageInfo throws NameNotFoundException when the package is not
                    // installed, which jumps to the store branch.
                    getPackageManager().getPackageInfo("com.dot.matrix.eyemakeup", PackageManager.GET_ACTIVITIES);
                    Intent i = getPackageManager().getLaunchIntentForPackage("com.dot.matrix.eyemakeup");
                    // An installed app with nothing to launch goes to the store as well.
                    if (i == null) throw new PackageManager.NameNotFoundException();
                    startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    // The market: link needs an app that handles it; without one,
                    // ActivityNotFoundException falls back to the web page.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dot.matrix.eyemakeup")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dot.matrix.eyemakeup")));
                    }
                }
                // Finishes whichever way the hand-off went.
                finish();
                break;
            }
            default: return;
        }
    }

    /**
     * Creates a 90 dp tall banner ad for the unit id held in resources, adds it to the banner
     * container and starts loading it. Errors and dismissals are only logged. onDestroy releases
     * the view.
     */
    public void loadBannerAd() {
        adView = new AdView(this, getString(R.string.fb_banner_ad_unit), AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = this.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.setAdListener(new AbstractAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("riley", "Ad Error: " + adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("riley", "Ad Dismissed");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) {
                super.onLoggingImpression(ad);
            }
        });
        adView.loadAd();
    }

    @Override
    public void onBackPressed() {
        // Opens the home screen and closes this one; the up arrow in onOptionsItemSelected routes
        // here too.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        readIntentExtras();
        bindViews();
        setupGrid(items);
        // Sets up the ad network before the banner ad is requested below.
        AudienceNetworkInitializer.initialize(this);
        InterstitialAdManager.getInstance(this);
        loadBannerAd();
        if (fromNotification) {
            // nextInt(3) returns 0, 1 or 2, so an interstitial shows on about one in three opens
            // from a notification.
            Random random = new Random();
            if (random.nextInt(3) == 2) {
                showInterstitialAd();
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
    protected void onDestroy() {
        // adView stays null if loadBannerAd did not create one.
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Shares a store link built from this app's package name through a chooser; if
            // building or starting it throws, the method returns false.
            case R.id.share:
                Intent intentShare = new Intent(Intent.ACTION_SEND);
                intentShare.setType("text/plain");
                intentShare.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    String shareSub = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this);
                    intentShare.putExtra(Intent.EXTRA_TEXT, shareSub);
                    startActivity(Intent.createChooser(intentShare, "Share To Your Friends ..!!!"));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            // The up arrow acts like Back and leads to the home screen.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
