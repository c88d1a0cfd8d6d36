/*
 * Finds the banner AdView in a list row and builds one ad request at construction. loadAd sends
 * that same request each time, so the adapter decides when the banner fetches.
 */
package com.bratetra.style.eyemakeup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.bratetra.style.eyemakeup.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    AdRequest adRequest;
    AdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
        adView=(AdView) itemView.findViewById(R.id.adViewBanner);
        adRequest = new AdRequest.Builder().build();
    }

    public void loadAd(){
        adView.loadAd(adRequest);
    }
}
