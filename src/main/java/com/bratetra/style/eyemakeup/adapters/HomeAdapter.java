/*
 * Builds the home screen list: grid cards for the categories, two horizontal strips of image paths
 * at fixed positions, then an ad row and an "our apps" row at the end, plus rewarded video ads
 * that unlock locked categories. A category's selected flag marks it as locked; tapping a locked
 * card loads the matching rewarded ad and opens a dialog offering it, and onRewarded clears the
 * lock flag in PreferenceHelper and on the item, then rebinds everything. Tapping an unlocked card
 * starts CategoryDetailsActivity with the category's fields and finishes the hosting HomeActivity.
 * The inner holder shares the adapter's category list and writes the adapter's currentAd and
 * promoDialog fields.
 */
package com.bratetra.style.eyemakeup.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.activities.HomeActivity;
import com.bratetra.style.eyemakeup.analytics.AnalyticsTracker;
import com.bratetra.style.eyemakeup.data.CategoryRepository;
import com.bratetra.style.eyemakeup.data.PreferenceHelper;
import com.bratetra.style.eyemakeup.holder.AdViewHolder;
import com.bratetra.style.eyemakeup.holder.LatestRowHolder;
import com.bratetra.style.eyemakeup.holder.OurAppsRowHolder;
import com.bratetra.style.eyemakeup.holder.PopularRowHolder;
import com.bratetra.style.eyemakeup.model.AppInfo;
import com.bratetra.style.eyemakeup.model.CategoryItem;
import com.bratetra.style.eyemakeup.utils.AppUtils;
import com.bratetra.style.eyemakeup.utils.DesignType;
import com.bratetra.style.eyemakeup.utils.ItemType;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RewardedVideoAdListener {
  private Context context;
  private PreferenceHelper prefs;
  /**
   * Same list object as the constructor argument; grid positions index it directly and onRewarded
   * changes its items.
   */
  private ArrayList<CategoryItem> categories = new ArrayList<>();
  /**
   * Filled only through addOtherApps and handed to the "our apps" row on bind.
   */
  private ArrayList<AppInfo> otherApps = new ArrayList<>();
  private RequestManager imageLoader;
  /**
   * Each of these three stays null if its category was already unlocked at construction, because
   * setupAds creates it only when the matching preference flag is set.
   */
  private RewardedVideoAd eyelinerAd;
  private RewardedVideoAd eyesLipsAd;
  private RewardedVideoAd eyeTrendsAd;
  /**
   * Ad chosen by the latest tap on a locked card; the dialog's yes button shows it if it has
   * loaded.
   */
  private RewardedVideoAd currentAd;
  private Dialog promoDialog;

  private final int adRowCount = 1;
  private final int ourAppsRowCount = 1;
  /**
   * Adapter positions where the two horizontal strips take the place of grid cards;
   * getItemViewType checks them before the end rows.
   */
  private final int mostPopularPosition = 6;
  private final int latestPosition = 13;


  public HomeAdapter(Context context, ArrayList<CategoryItem> categories, RequestManager imageLoader) {
    this.context = context;
    this.categories = categories;
    this.imageLoader = imageLoader;
    prefs = PreferenceHelper.getInstance(context);


    // Runs once per adapter, and every later tap reuses the ad instances it creates.
    setupAds();
  }

  private void recordCategoryAt(int position) {
    // Called on every bind of a grid card, so a card scrolled back into view is logged again.
    AnalyticsTracker.getInstance(context).logContentSelected(position, categories.get(position));
  }

  // Creates a rewarded video ad for every category that is still locked.
  private void setupAds() {
    MobileAds.initialize(context, context.getString(R.string.app_ad_unit));

    if (prefs.isEyeliner()) {
      eyelinerAd = MobileAds.getRewardedVideoAdInstance(context);
    }
    if (prefs.isEyesLips()) {
      eyesLipsAd = MobileAds.getRewardedVideoAdInstance(context);
    }
    if (prefs.isEyeTrend()) {
      eyeTrendsAd = MobileAds.getRewardedVideoAdInstance(context);
    }
  }

  /**
   * The three load methods differ only in instance and ad unit string; each skips the request
   * while its ad is already loaded.
   */
  private void loadEyeTrendsAd() {
    if (!eyeTrendsAd.isLoaded()) {
      eyeTrendsAd.loadAd(context.getString(R.string.video_ad_eye_trends), new AdRequest.Builder().build());
    }
  }

  private void loadEyelinerAd() {
    if (!eyelinerAd.isLoaded()) {
      eyelinerAd.loadAd(context.getString(R.string.video_ad_eyeliner), new AdRequest.Builder().build());
    }
  }

  private void loadEyesLipsAd() {
    if (!eyesLipsAd.isLoaded()) {
      eyesLipsAd.loadAd(context.getString(R.string.video_ad_eyes_lips), new AdRequest.Builder().build());
    }
  }

  /**
   * Each unlock method starts the load and returns the instance right away, so the ad may still be
   * loading when the dialog opens; onRewardedVideoAdLoaded reports when it is ready.
   */
  private RewardedVideoAd unlockEyesLips() {
    loadEyesLipsAd();
    return eyesLipsAd;
  }

  private RewardedVideoAd unlockEyeliner() {
    loadEyelinerAd();
    return eyelinerAd;
  }

  private RewardedVideoAd unlockEyeTrends() {
    loadEyeTrendsAd();
    return eyeTrendsAd;
  }

  // Number of rows: the categories plus the ad row and the "our apps" row.
  @Override
  public int getItemCount() {
    // Example: 20 categories give 22 rows, positions 0 to 19 for categories, 20 for the ad and 21
    // for "our apps".
    return categories.size() + adRowCount + ourAppsRowCount;
  }

  // View type of the row at the position.
  @Override
  public int getItemViewType(int position) {
    // The two fixed positions are checked first, then the end rows. With 20 categories, position 6
    // is the popular strip, 13 the latest strip, 20 the ad and 21 "our apps"; every other position
    // is a grid card showing categories.get(position), so the categories at indices 6 and 13 get
    // no card.
    ItemType type = position == mostPopularPosition ? ItemType.MOST_POPULAR_HORIZONTAL_ITEM : position == latestPosition ? ItemType.LATEST_HORIZONTAL_ITEM : position == categories.size() ? ItemType.ADS_ITEM : position == categories.size() + 1 ? ItemType.OUR_APPS_HORIZONTAL_ITEM : ItemType.GRID_ITEM;
    return type.ordinal();
  }

  // Creates the holder for a view type.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ItemType.GRID_ITEM.ordinal()) {

      // Each grid holder gets the shared category list and reads its own entry by adapter position
      // when bound.
      View gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_category, null);
      return new CategoryGridViewHolder(context, gridView, categories, imageLoader);
    }
    if (viewType == ItemType.MOST_POPULAR_HORIZONTAL_ITEM.ordinal()) {

      // Both strips inflate the same horizontal layout; only the holder class differs.
      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_horizontal_rv, null);
      // The most-popular type uses PopularRowHolder, and bind gives it the "Most Popular" title.
      return new PopularRowHolder(context, v, imageLoader);
    }
    if (viewType == ItemType.LATEST_HORIZONTAL_ITEM.ordinal()) {

      View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_horizontal_rv, null);
      // The latest type uses LatestRowHolder, and bind gives it the "Shuffled" title.
      return new LatestRowHolder(context, v, imageLoader);
    }
    if (viewType == ItemType.ADS_ITEM.ordinal()) {

      View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_native_ads, null);
      return new AdViewHolder(adView);
    }
    if (viewType == ItemType.OUR_APPS_HORIZONTAL_ITEM.ordinal()) {

      View appsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_horizontal_rv, null);
      return new OurAppsRowHolder(context, appsView, imageLoader);
    }
    // Not reached for the five types getItemViewType returns.
    return null;
  }

  // Binds the row at the position.
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CategoryGridViewHolder) {
      ((CategoryGridViewHolder) holder).bind();
      recordCategoryAt(position);
      return;
    }
    if (holder instanceof PopularRowHolder) {
      try {

        // Takes the first 10 image paths; subList throws IndexOutOfBoundsException when fewer
        // exist, and the catch retries with the first 5. With 7 paths, the first call throws and
        // the strip shows paths 0 to 4.
        ArrayList<String> stringList = new ArrayList<>(CategoryRepository.getImagePaths().subList(0, 10));
        ((PopularRowHolder) holder).bind(stringList, "Most Popular");
      } catch (IndexOutOfBoundsException e) {
        ArrayList<String> stringList = new ArrayList<>(CategoryRepository.getImagePaths().subList(0, 5));
        ((PopularRowHolder) holder).bind(stringList, "Most Popular");
      }
      return;
    }
    if (holder instanceof LatestRowHolder) {
      try {

        // Same sizing and the same leading paths as the popular strip, with a different title.
        ArrayList<String> stringList = new ArrayList<>(CategoryRepository.getImagePaths().subList(0, 10));
        ((LatestRowHolder) holder).bind(stringList, "Shuffled");
      } catch (IndexOutOfBoundsException e) {
        ArrayList<String> stringList = new ArrayList<>(CategoryRepository.getImagePaths().subList(0, 5));
        ((LatestRowHolder) holder).bind(stringList, "Shuffled");
      }
      return;
    }
    if (holder instanceof AdViewHolder) {
      ((AdViewHolder) holder).loadAd();
      return;
    }
    if (holder instanceof OurAppsRowHolder) {
      ((OurAppsRowHolder) holder).bind(otherApps, "");
      return;
    }
  }

  // Reward earned: unlocks the matching category.
  public void onRewarded(RewardItem reward) {
    // Only an amount of 1 unlocks. Clearing the flag makes the card unselected, which removes its lock
    // overlay on the next bind. The fixed indices 1, 0 and 15 must match the order of the category
    // list.
    if (reward.getType().equals(DesignType.EYELINER.getDesignKey())) {
      if (reward.getAmount() == 1) {
        prefs.setEyeliner(false);
        categories.get(1).setSelected(prefs.isEyeliner());
      }
    } else if (reward.getType().equals(DesignType.EYETRENDS.getDesignKey())) {
      if (reward.getAmount() == 1) {
        prefs.setEyeTrend(false);
        categories.get(0).setSelected(prefs.isEyeTrend());
      }
    } else if (reward.getType().equals(DesignType.EYESLIPS.getDesignKey()) &&
        reward.getAmount() == 1) {
      prefs.setEyesLips(false);
      categories.get(15).setSelected(prefs.isEyesLips());
    }

    AppUtils.showMessage(context, "Category Unlocked ...!");
    // Refresh all rows.
    notifyDataSetChanged();
  }

  /**
   * Appends rather than replaces, so passing the same list twice shows each app twice.
   */
  public void addOtherApps(ArrayList<AppInfo> apps) {
    otherApps.addAll(apps);
    // Refresh the "our apps" row.
    notifyItemChanged(categories.size() + 1);
  }

  /**
   * Each tap on a locked card makes this adapter the listener of the chosen ad, so these callbacks
   * may come from any of the three ads.
   */
  public void onRewardedVideoAdFailedToLoad(int errorCode) {
    Toast.makeText(context, "Failed to Load the ads on this such internet connection .... Please Try Later.", Toast.LENGTH_SHORT).show();
  }

  public void onRewardedVideoAdLeftApplication() {
    AppUtils.showMessage(context, "Sorry ...! Can't Unlock This Category");
  }

  public void onRewardedVideoAdClosed() {
  }

  public void onRewardedVideoAdLoaded() {
    AppUtils.showMessage(context, "The Promo Is Ready... Category it Ready to Unlock...");
  }

  public void onRewardedVideoAdOpened() {
  }

  public void onRewardedVideoStarted() {
  }

  public void onRewardedVideoCompleted() {
  }

  private class CategoryGridViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {
    /**
     * The adapter's own list, not a copy, so unlocks made in onRewarded show on the next bind.
     */
    private ArrayList<CategoryItem> categories = new ArrayList<>();
    private Context context;
    private TextView title;
    private ImageView image;
    private View wrapper;
    private CardView cardView;
    private RequestManager imageLoader;

    private CategoryGridViewHolder(Context context, View view, ArrayList<CategoryItem> categories, RequestManager imageLoader) {
      super(view);
      this.categories = categories;
      this.imageLoader = imageLoader;
      this.context = context;
      bindViews();
    }

    /**
     * Looks up the card's views once per holder and makes the whole card the click target.
     */
    private void bindViews() {
      itemView.setOnClickListener(this);
      title = (TextView) itemView.findViewById(R.id.gridTxt);
      image = (ImageView) itemView.findViewById(R.id.gridImage);
      wrapper = itemView.findViewById(R.id.tv_wrapper);
      cardView = (CardView) itemView.findViewById(R.id.card_view);
    }

    public void bind() {
      // getAdapterPosition equals the list index because the strips take over positions without
      // shifting the others.
      title.setText(categories.get(getAdapterPosition()).getTitle().toUpperCase());
      // Loads the category's id through Integer.valueOf as a bitmap, fitted to the centre, with
      // its source data cached on disk and no fade-in animation.
      imageLoader.load(Integer.valueOf(categories.get(getAdapterPosition()).getId())).asBitmap().fitCenter().dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.loading).into(new BitmapImageViewTarget(image) {
        public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
          super.onResourceReady(bitmap, transition);

          // Tint the title background with a color taken from the image.
          Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {
              // Falls back to primaryColor when the palette finds no dark vibrant swatch.
              wrapper.setBackgroundColor(palette.getDarkVibrantColor(ContextCompat.getColor(context, R.color.primaryColor)));
            }
          });
        }
      });
      // Every bind sets the foreground one way or the other, so a recycled card never keeps the
      // lock overlay from a previous category.
      if (categories.get(getAdapterPosition()).isSelected()) {
        cardView.setForeground(context.getResources().getDrawable(R.drawable.lock_transparent));
      } else {
        cardView.setForeground(null);
      }
    }

    public void onClick(View view) {
      if (categories.get(getAdapterPosition()).isSelected()) {
        // Locked category: offer a rewarded video to unlock it.
        currentAd = null;
        // Chooses by resource id, not by position: 14, 15 and 4 select the eye trends, eyeliner
        // and eyes-and-lips ads.
        switch (categories.get(getAdapterPosition()).getResId()) {
          case 14:
            currentAd = unlockEyeTrends();
            break;
          case 15:
            currentAd = unlockEyeliner();
            break;
          case 4:
            currentAd = unlockEyesLips();
        }


        // Set on each tap so that reward callbacks from the chosen ad reach this adapter.
        currentAd.setRewardedVideoAdListener(HomeAdapter.this);

        // A new dialog is built for each tap and kept in promoDialog so both button handlers can
        // dismiss it.
        promoDialog = new Dialog(context);
        promoDialog.setCancelable(true);
        promoDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        promoDialog.setContentView(R.layout.promo_dialog);

        Button yes = (Button) promoDialog.findViewById(R.id.yes);
        Button no = (Button) promoDialog.findViewById(R.id.no);
        yes.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            // If the ad is still loading, yes only dismisses the dialog; the card can be tapped
            // again after the ready message.
            if (currentAd.isLoaded()) {
              currentAd.show();
            }
            promoDialog.dismiss();
          }
        });
        no.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
            promoDialog.dismiss();
            AppUtils.showMessage(context, "Sorry ...! Can't Unlock This Category");
          }
        });
        promoDialog.show();
        return;
      }
      // Passes resId as "id", the title, the id used for the card image as "image", and the image
      // path as "table".
      Intent intent = new Intent(view.getContext(), CategoryDetailsActivity.class);
      intent.putExtra("id", categories.get(getAdapterPosition()).getResId());
      intent.putExtra("title", categories.get(getAdapterPosition()).getTitle());
      intent.putExtra("image", categories.get(getAdapterPosition()).getId());
      intent.putExtra("table", categories.get(getAdapterPosition()).getImagePath());


      // The cast requires the adapter to be built with a HomeActivity context; the home screen
      // finishes once the details activity starts.
      context.startActivity(intent);
      ((HomeActivity) context).finish();
    }
  }
}
