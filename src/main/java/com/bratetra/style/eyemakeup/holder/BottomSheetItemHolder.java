/*
 * Looks up a bottom-sheet row's title and image views once, at construction, and exposes them as
 * public fields for the adapter to fill on every bind.
 */
package com.bratetra.style.eyemakeup.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetra.style.eyemakeup.R;

public class BottomSheetItemHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView imageView;

    public BottomSheetItemHolder(View itemView) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(R.id.bottomsheet_item_textview);
        imageView = (ImageView) itemView.findViewById(R.id.bottomsheet_item_image);
    }
}
