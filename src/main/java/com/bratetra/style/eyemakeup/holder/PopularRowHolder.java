/*
 * Binds one row holding a titled horizontal strip of images, built the same way as LatestRowHolder
 * but backed by a HorizontalItemListAdapter. The constructor sets up the inner horizontal
 * RecyclerView once, and bind gives the adapter the string list and title and shows the title.
 * Tapping the "all" text opens CategoryDetailsActivity with the row's title and the same fixed
 * extras as LatestRowHolder: id 20, the black drawable and the favourites table name.
 */
package com.bratetra.style.eyemakeup.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.activities.CategoryDetailsActivity;
import com.bratetra.style.eyemakeup.adapters.HorizontalItemListAdapter;
import com.bratetra.style.eyemakeup.data.DatabaseHelper;

import java.util.ArrayList;

public class PopularRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Replaced by the list passed to bind.
     */
    ArrayList<String> items = new ArrayList<>();
    private TextView titleView, allButton;
    private RecyclerView recyclerView;
    private RequestManager requestManager;
    private Context context;
    /**
     * The same view object that ViewHolder already holds as itemView.
     */
    private View itemView;
    private HorizontalItemListAdapter adapter;
    private String title;

    public PopularRowHolder(Context context, View itemView, RequestManager requestManager) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.requestManager = requestManager;
        initViews();
    }

    private void initViews() {
        recyclerView = (RecyclerView) this.itemView.findViewById(R.id.rvHorizontal);
        titleView = (TextView) this.itemView.findViewById(R.id.title);
        allButton = (TextView) this.itemView.findViewById(R.id.all);
        allButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // Turned off so the inner strip does not join the outer list's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new HorizontalItemListAdapter(context, requestManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(ArrayList<String> items, String title) {
        this.title = title;
        this.items = items;
        // The adapter receives the title as well as the items.
        adapter.addItems(items, title);
        titleView.setText(title);
    }

    @Override
    public void onClick(View view) {
        if (view == allButton) {
            Intent intent = new Intent(context, CategoryDetailsActivity.class);
            intent.putExtra("id", 20);
            // Carries the title from the latest bind, which is null if the text is tapped first.
            intent.putExtra("title", title);
            intent.putExtra("image", R.drawable.black);
            intent.putExtra("table", DatabaseHelper.FAVOURITE_TABLE);
            // Started from the tapped view's context rather than the stored one.
            view.getContext().startActivity(intent);
        }
    }
}
