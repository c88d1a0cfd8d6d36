/*
 * Lists apps in a RecyclerView, binding each AppInfo to an AppItemHolder built with the adapter's
 * context and a shared RequestManager. Items arrive only through addApps, which leaves out some
 * packages before storing the rest.
 */
package com.bratetra.style.eyemakeup.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.model.AppInfo;
import com.bratetra.style.eyemakeup.holder.AppItemHolder;

import java.util.ArrayList;

public class OurAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    private ArrayList<AppInfo> apps = new ArrayList<>();
    private RequestManager requestManager;
    private Context context;

    public OurAppsAdapter(RequestManager requestManager, Context context)
    {
        this.requestManager = requestManager;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        // Each holder receives the stored context and the shared RequestManager for loading
        // images.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_item_our_app, null);
        AppItemHolder holder =
                new AppItemHolder(context, view, requestManager);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((AppItemHolder) holder).bind(apps.get(position));
    }

    /**
     * Replaces the list held, so a row bound again shows each app once. The list is refreshed
     * once, after the whole loop.
     */
    public void addApps(ArrayList<AppInfo> apps)
    {
        this.apps.clear();
        for (AppInfo app : apps)
        {
            // Drops any package whose name contains "govtjobs" and one exact package name. For
            // example, of three apps where one name contains "govtjobs", two rows remain.
            if(!app.getPackageName().contains("govtjobs") && !app.getPackageName().equals("com.dot.matrix.internetpack"))
                this.apps.add(app);
        }
        notifyDataSetChanged();
    }
}
