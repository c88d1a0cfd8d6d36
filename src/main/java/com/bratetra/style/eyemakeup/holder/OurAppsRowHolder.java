/*
 * Binds one row that shows a titled horizontal strip of app entries. The constructor sets up the
 * inner horizontal RecyclerView with an OurAppsAdapter and hides the "all" text, so, unlike the
 * image rows, this one offers no full-list screen. bind sets the title and passes the AppInfo list
 * to the adapter.
 */
package com.bratetra.style.eyemakeup.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.adapters.OurAppsAdapter;
import com.bratetra.style.eyemakeup.model.AppInfo;

import java.util.ArrayList;

public class OurAppsRowHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private RequestManager requestManager;
    private TextView titleView, allButton;
    private Context context;
    private View itemView;
    private OurAppsAdapter adapter;

    public OurAppsRowHolder(Context context, View itemView, RequestManager requestManager) {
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
        // GONE rather than INVISIBLE, so the hidden text takes no space in the row header.
        allButton.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Turned off so the inner strip does not take part in the outer list's nested scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new OurAppsAdapter(requestManager, context);
        recyclerView.setAdapter(adapter);
    }

    public void bind(ArrayList<AppInfo> items, String title) {
        titleView.setText(title);
        // Each bind hands its list to the one adapter that initViews created.
        adapter.addApps(items);
    }
}
