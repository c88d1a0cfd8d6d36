/*
 * Binds a row of image strings to ImageGridHolder views, pairing each with a title shared by the
 * whole row.
 */
package com.bratetra.style.eyemakeup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.holder.ImageGridHolder;

import java.util.ArrayList;

/**
 * Every row shares one title, and addItems replaces the list, so a row bound again shows its
 * items once.
 */
public class HorizontalItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<String> items = new ArrayList<>();
    private Context context;
    private String title;
    private RequestManager requestManager;

    public HorizontalItemListAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Every holder is built with the adapter's own context and shared RequestManager, not with
        // the parent's.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_horizontal, null);
        return new ImageGridHolder(context,view, requestManager);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageGridHolder)holder).bind(title,items.get(position));
    }

    /**
     * Copies the given strings into this adapter's own list and redraws every row. A later change
     * to the caller's list is not seen until addItems runs again.
     */
    public void addItems(ArrayList<String> items, String title) {
        this.title = title;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
