/*
 * Builds the home screen: a collapsing toolbar over an image slider, and a three-column grid of
 * categories taken from CategoryRepository, with a floating button that opens AuthActivity.
 * onCreate wires things in a fixed order: the toolbar, then the views and the adapter, then the
 * slider, and only then two Volley requests on one shared queue. The first request adds other apps
 * to the adapter. The second fetches this package's latest version and passes it to
 * checkForUpdate, which may show UpdateDialogFragment. Slider taps open CategoryDetailsActivity,
 * back shows LeaveDialog, and the menu shares a store link.
 */
package com.bratetra.style.eyemakeup.activities;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.adapters.HomeAdapter;
import com.bratetra.style.eyemakeup.ads.AudienceNetworkInitializer;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.dialogs.LeaveDialog;
import com.bratetra.style.eyemakeup.dialogs.UpdateDialogFragment;
import com.bratetra.style.eyemakeup.model.AppInfo;
import com.bratetra.style.eyemakeup.model.AppVersionResponse;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.utils.AlarmScheduler;
import com.bratetra.style.eyemakeup.utils.AppUtils;
import com.bratetra.style.eyemakeup.utils.ItemType;
import com.bratetra.style.eyemakeup.view.slider.Indicators.PagerIndicator;
import com.bratetra.style.eyemakeup.view.slider.SliderLayout;
import com.bratetra.style.eyemakeup.view.slider.Tricks.SliderViewPager;
import com.bratetra.style.eyemakeup.view.slider.sliders.BaseSliderView;
import com.bratetra.style.eyemakeup.view.slider.sliders.ImageSliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends AppCompatActivity implements BaseSliderView.OnSliderClickListener {

    /**
     * Category list behind the grid. The same list object is handed to HomeAdapter, and slider
     * taps index into it with their cat_pos value.
     */
    private   ArrayList<CategoryItem> items=new ArrayList<>();
    private HomeAdapter adapter;

    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBar;
    private SliderLayout sliderView;
    private RecyclerView recyclerView;
    private Gson gson = new Gson();
    /**
     * Set only when the package-info response parses; it then holds the first entry of that
     * response.
     */
    private AppInfo latestVersion = null;
    /**
     * Both request methods add to this queue, so they can only run after onCreate has created it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setupToolbar();

        // A new activity instance starts with the empty list from the field initializer, so here
        // the list is replaced by the repository's categories.
        if(items.isEmpty())
        {
            items= CategoryRepository.getCategories();
        }

        // Order matters: setupViews builds the adapter that the app-versions response writes into,
        // and setupSlider uses the sliderView field that setupViews assigns.
        setupViews();
        setupSlider();
        AudienceNetworkInitializer.initialize(this);
        // One queue for both fetches, stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        // The package name goes into the query string, and the apps returned are appended to the
        // grid.
        fetchAppVersions("com.bratetra.style.eyemakeup");
        // A POST that sends the package name as a form parameter; the first entry it returns
        // drives the update check.
        fetchPackageInfo();
        // The daily alarm is scheduled each time this activity is created.
        AlarmScheduler.scheduleDailyAlarm(this);
    }

    /**
     * The remote versionCode is compared with the installed one. For example, "12" against
     * versionCode 11 shows the dialog. A code that is not a plain integer, or a missing package,
     * is swallowed by the catch, so no dialog appears.
     */
    private void checkForUpdate(AppInfo appInfo) {
        try {
            int remoteVersion = Integer.parseInt(appInfo.getVersionCode());
            // Flags of 0 ask for no extra package details, since only versionCode is read.
            int applicationVersion = getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
            if (remoteVersion > applicationVersion) {
                FragmentManager fm = getSupportFragmentManager();
                UpdateDialogFragment updateDialogFragment = new UpdateDialogFragment();
                Bundle extras = new Bundle();
                // The whole AppInfo travels to the dialog as a Serializable under the key
                // AppVersion.
                extras.putSerializable("AppVersion", appInfo);
                updateDialogFragment.setArguments(extras);
                updateDialogFragment.show(fm, "UPDATE");
            }

        } catch (Exception e) {

        }
    }



    /**
     * GET with the package name as a query parameter. A network error, malformed JSON or an empty
     * body leaves the adapter unchanged. The cast requires the parsed list to be an ArrayList at
     * runtime.
     */
    private void fetchAppVersions(String packageName) {

        StringRequest request = new StringRequest(Request.Method.GET, "https://appserver.example/app_versions/get_all_app?package=" + packageName, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    AppVersionResponse appVerions = gson.fromJson(response, AppVersionResponse.class);
                    ArrayList<AppInfo> apps = (ArrayList<AppInfo>) appVerions.getAppVersions();
                    // Volley delivers this on the main thread after onCreate has finished, so the
                    // adapter built in setupRecyclerView is already assigned.
                    adapter.addOtherApps(apps);
                } catch (Exception e) {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(request);
    }


    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBar = (AppBarLayout) findViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

        // Solid action bar while fully collapsed, transparent again once it expands
        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Per-listener state: records whether the last offset reached full collapse, so the
            // transparent background is restored only once on the way back out.
            boolean wasCollapsed = false;
            // -1 marks the range as not yet read. It is read on the first callback and then kept,
            // so later changes to the range are not picked up.
            int totalScrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (totalScrollRange == -1) {
                    totalScrollRange = appBarLayout.getTotalScrollRange();
                }
                // The offset i is 0 when fully expanded and becomes negative as the bar collapses.
                // For example, with a range of 300, an offset of -300 gives 0, which means fully
                // collapsed.
                if (totalScrollRange + i == 0) {

                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.primaryColorBar)));
                    wasCollapsed = true;

                } else if (wasCollapsed) {
                    // Reached only on the first offset after a full collapse, so moving within the
                    // expanded range does not reset the background on every frame.
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
                    wasCollapsed = false;
                }
            }

        });
    }

    private void setupViews() {

        sliderView = (SliderLayout) findViewById(R.id.sliderView);

        recyclerView = (RecyclerView) findViewById(R.id.rv);

        FloatingActionButton favouritesButton = (FloatingActionButton) findViewById(R.id.fab);
        favouritesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floating button opens AuthActivity.
                Intent intent = new Intent(HomeActivity.this, AuthActivity.class);
                startActivity(intent);
            }
        });

        setupRecyclerView();
    }

    private void setupRecyclerView() {


        // Glide is bound to this activity, so image loads follow its lifecycle.
        RequestManager requestManager = Glide.with(this);
        adapter = new HomeAdapter(this,items, requestManager);
        // Three columns; spanSizeLookup decides how many of them each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * GRID_ITEM views take one of the three columns, and every other view type spans the full row.
     * For example, a grid item gets 1 and any other type gets 3. The lookup reads adapter, so it
     * only works after setupRecyclerView has assigned it.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int type = adapter.getItemViewType(position);
            if (type == ItemType.GRID_ITEM.ordinal()) {
                return 1;
            } else {
                return 3;
            }
        }
    };


    private void fetchPackageInfo()
    {

        StringRequest request=new StringRequest(Request.Method.POST, "https://appserver.example/app_versions/get_package_info?", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    AppVersionResponse appVerions = gson.fromJson(response, AppVersionResponse.class);


                     // Only the first entry is used. An empty list throws here and the catch
                     // swallows it, so no update check runs.
                     latestVersion = appVerions.getAppVersions().get(0);


                    checkForUpdate(latestVersion);

                } catch (Exception e) {

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams()  {
                try{
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("package", "com.bratetra.style.eyemakeup");
                    return params;
                }
                catch (Exception e){
                    return null;
                }

            }
        };
        requestQueue.add(request);
    }

    private void setupSlider() {

        // Maps a category position to its slide image; each key later serves as an index into
        // items. Slides are added in HashMap iteration order, not in the order of these put calls.
        HashMap<Integer,Integer> res=new HashMap<>();
        res.put(3, R.drawable.smokey_new);
        res.put(8, R.drawable.prom_new);
        res.put(7, R.drawable.day_time_new);
        res.put(5, R.drawable.party_new);
        res.put(9, R.drawable.indian_new);
        res.put(10, R.drawable.creative_and_colors_new);
        res.put(11, R.drawable.red);

        for (Integer i : res.keySet()) {
            ImageSliderView sliderView = new ImageSliderView(this);

            sliderView.setImage(res.get(i)).setScaleType(BaseSliderView.ImageScaleType.Fit);
            // Each slide gets a new Bundle that carries its category position to onSliderClick.
            sliderView.setBundle(new Bundle());

            sliderView.getBundle().putInt("cat_pos", i);
            sliderView.setOnSliderClickListener(this);
            this.sliderView.addSlider(sliderView);
        }

        sliderView.setPresetTransformer(0);
        sliderView.setDuration(4000);
        sliderView.setPresetTransformer("Default");
        sliderView.addOnPageChangeListener(new SliderViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        sliderView.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

        // The position stored by setupSlider is used directly with items.get, so it must be a
        // valid index into the category list.
        int catPosition = slider.getBundle().getInt("cat_pos");
        // Opens the category as its card does; the slider names no locked one.
        Intent intent = new Intent(this, CategoryDetailsActivity.class);
        // Four extras are passed: id from getResId, title from getTitle, image from getId, and
        // table from getImagePath.
        intent.putExtra("id", items.get(catPosition).getResId());
        intent.putExtra("title", items.get(catPosition).getTitle());
        intent.putExtra("image", items.get(catPosition).getId());
        intent.putExtra("table", items.get(catPosition).getImagePath());
        startActivity(intent);
        // This home screen is finished right after the category is launched.
        finish();
    }

    @Override
    public void onBackPressed() {

        // Back never closes the activity directly; LeaveDialog handles it.
        LeaveDialog.show(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue's dispatchers before the activity is torn down, so queued fetches
        // are not processed after that.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Shares a plain-text store link built from this app's package name.
        if (id == R.id.share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName(this)
                );
            } catch (Exception e) {
                // If building the link throws, the chooser still opens, just without the text
                // extra.
                startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
                return true;
            }
            startActivity(Intent.createChooser(sendIntent, "Share To Your Friends ..!!!"));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
