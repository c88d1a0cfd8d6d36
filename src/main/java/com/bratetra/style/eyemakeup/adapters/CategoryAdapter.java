/*
 * Feeds a RecyclerView from a list of image path strings in which a null entry stands for an ad
 * slot. getItemViewType maps each entry to one of two ItemType ordinals, onCreateViewHolder builds
 * an ImageGridItemHolder or an AdViewHolder for that ordinal, and onBindViewHolder either binds
 * the string with the shared section title or asks the ad holder to load. The list is kept by
 * reference, so the caller's later changes to it show here once a notify method is called.
 */
package com.bratetra.style.eyemakeup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.holder.AdViewHolder;
import com.bratetra.style.eyemakeup.holder.ImageGridItemHolder;
import com.bratetra.style.eyemakeup.utils.ItemType;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Its initial empty list is replaced in the constructor, so a null list argument would make
   * getItemCount throw.
   */
  private ArrayList<String> items = new ArrayList<>();
  private Context context;
  private String sectionTitle;
  /**
   * Glide request manager passed on to every grid holder, which uses it to load images.
   */
  private RequestManager imageLoader;

  public CategoryAdapter(Context context, ArrayList<String> items, String sectionTitle, RequestManager imageLoader) {
    this.context = context;
    this.items = items;
    this.sectionTitle = sectionTitle;
    this.imageLoader = imageLoader;
  }

  // Number of rows.
  @Override
  public int getItemCount() {
    return items.size();
  }

  // A null entry marks an ad row.
  @Override
  public int getItemViewType(int position) {
    return items.get(position) == null ? ItemType.ADS_ITEM.ordinal() : ItemType.GRID_ITEM.ordinal();
  }

  // Creates the holder for a view type.
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ItemType.GRID_ITEM.ordinal()) {
      // Inflated with a null parent, so the row root's layout_ attributes are not resolved against
      // the RecyclerView.
      View gridView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_category_animated, null);
      return new ImageGridItemHolder(context, gridView, imageLoader);
    }
    if (viewType == ItemType.ADS_ITEM.ordinal()) {
      View adView = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_native_ads, null);
      return new AdViewHolder(adView);
    }
    // View types come only from getItemViewType(int), which returns just the two types above.
    return null;
  }

  // Binds the row at the position.
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder's class, not the view type, picks the binding; a grid holder's entry is never
    // null because null entries get the ad type.
    if (holder instanceof ImageGridItemHolder) {
      ((ImageGridItemHolder) holder).bind(items.get(position), sectionTitle);
      return;
    }
    if (holder instanceof AdViewHolder) {
      ((AdViewHolder) holder).loadAd();
      return;
    }
  }
}
