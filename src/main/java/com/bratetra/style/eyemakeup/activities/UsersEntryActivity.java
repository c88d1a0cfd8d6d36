/*
 * Shows a screen with a collapsing app bar, whose banner image comes from the launching intent,
 * above a three-column grid of the uploads held by CategoryRepository. onCreate reads the intent
 * extras, then binds the views and sets up the toolbar, then builds the grid. setupToolbar hides
 * the banner and the grid so they can appear after the banner bitmap loads, through a circular
 * reveal on newer devices. The options menu offers a share chooser with a store link and handles
 * the Up button by finishing.
 */
package com.bratetra.style.eyemakeup.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.adapters.CategoryAdapter;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.utils.AppUtils;
import com.bratetra.style.eyemakeup.utils.ItemType;

import java.util.ArrayList;

public class UsersEntryActivity extends AppCompatActivity {
    /**
     * title, table and imageId are filled from the intent extras in readIntent; title also labels
     * the toolbar and the collapsing title.
     */
    private String title;
    private String table;
    private int imageId;

    private CollapsingToolbarLayout collapsingLayout;
    private CoordinatorLayout mainContent;
    private ImageView banner;
    private Toolbar toolbar;
    private AppBarLayout appBar;
    private CollapsingToolbarLayout collapsingToolbar;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private CategoryAdapter adapter;

    /**
     * Built in readIntent from the extras; only readIntent touches it in this class.
     */
    private CategoryItem entryItem;
    /**
     * Replaced in readIntent by the list from CategoryRepository.getUploads and handed to the
     * adapter in showGrid.
     */
    private ArrayList<String> uploads = new ArrayList<>();
    /**
     * Set in readIntent, which uses 1 when the intent carries no "id" extra, so this initial 0
     * never reaches the item.
     */
    private int entryId = 0;


    /**
     * Lets ad rows take a whole row: with three columns, an ads item takes 3 spans and any other
     * item takes 1. It reads the adapter field, so it only works once showGrid has set that field.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            boolean isAd = adapter.getItemViewType(position) == ItemType.ADS_ITEM.ordinal();
            return isAd ? 3 : 1;
        }
    };


    /**
     * The centre comes from the midpoint of v's left/right and top/bottom edges, and the radius
     * grows from 0 to the larger side; for left 0, right 1080, top 0 and bottom 600 the centre is
     * (540, 300) and the end radius is 1080. The grid stays hidden until the animation ends.
     */
    private void revealView(View v) {

        int cx = (v.getLeft() + v.getRight()) / 2;
        int cy = (v.getTop() + v.getBottom()) / 2;
        Animator anim =
                ViewAnimationUtils.createCircularReveal(v, cx, cy, 0, Math.max(v.getWidth(), v.getHeight()));

        // The banner is made visible just before the reveal starts, so it is drawn as part of the
        // revealed app bar.
        banner.setVisibility(View.VISIBLE);

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        anim.start();
    }

    private void showGrid(ArrayList<String> uploads) {
        // Three columns, with spanSizeLookup attached before the adapter so ad rows are laid out
        // full width from the first pass.
        layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        adapter = new CategoryAdapter(this, uploads, "Your Uploads", Glide.with(this));

        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Banner and grid start hidden. They are shown after the banner bitmap loads and the app bar
     * reveal runs; if the banner fails to load, the grid alone is shown.
     */
    private void setupToolbar() {
        // tool bar title
        toolbar.setTitle(title);

        // The Up arrow's click reaches onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        banner.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);


        // The drawable resource id is loaded as a centre-cropped bitmap, so onResourceReady can
        // set it on the banner directly.
        Glide.with(this)
                .load(Integer.valueOf(imageId))
                .asBitmap()
                .centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                banner.setImageBitmap(resource);
                // Circular reveal needs API 21. Older devices just show the banner and the grid.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                    banner.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    return;
                }
                // reveal the app bar once the banner is set
                banner.post(new Runnable() {
                    @Override
                    public void run() {
                        revealView(appBar);
                    }
                });
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // No banner to reveal: the grid shows at once.
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));

        // verticalOffset runs from 0 when the bar is expanded down to minus totalScrollRange when
        // it is collapsed; with a range of 400, an offset of -400 sums to 0 and marks it
        // collapsed. Both branches set the same title and colour, and collapsed only records the
        // state last seen.
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            boolean collapsed = false;
            // -1 means the range has not been read yet. It is captured on the first callback and
            // kept from then on, so later changes in the bar's height are not picked up.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }

                if (totalScrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                    collapsed = true;
                } else if (collapsed) {
                    collapsingToolbar.setTitle(title);
                    collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.white));
                    collapsed = false;
                }
            }
        });
    }

    /**
     * Needs the layout set in onCreate, so it must run after setContentView. It ends with
     * setupToolbar, which uses these fields. collapsingLayout and collapsingToolbar are looked up
     * by the same id.
     */
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        banner = (ImageView) findViewById(R.id.banner);
        mainContent = (CoordinatorLayout) findViewById(R.id.main_content);
        collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.rv);

        setupToolbar();
    }

    /**
     * A missing "image" extra gives -1, a missing "id" gives 1, and missing strings give null.
     */
    private void readIntent() {
        title = getIntent().getStringExtra("title");
        table = getIntent().getStringExtra("table");
        imageId = getIntent().getIntExtra("image", -1);
        entryId = getIntent().getIntExtra("id", 1);
        entryItem = new CategoryItem(title, imageId, entryId, table, false);
        uploads = CategoryRepository.getUploads();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_users_entry);

        // The order matters: bindViews uses title and imageId from readIntent, and showGrid needs
        // recyclerView from bindViews as well as the uploads list.
        readIntent();
        bindViews();
        showGrid(uploads);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true, so the share and home cases report handled. Any exception while building or
        // starting the share chooser turns it false, and other items go to the superclass.
        boolean isHandled = true;
        int id = item.getItemId();
        switch (id) {
            case R.id.share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                try {
                    // The store link ends in this app's package name as returned by AppUtils.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this));
                    startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
                } catch (Exception e) {
                    isHandled = false;
                }
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }
}
