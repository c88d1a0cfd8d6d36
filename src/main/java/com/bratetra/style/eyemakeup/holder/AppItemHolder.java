/*
 * Shows one app entry in a grid. The holder finds its title and image views once, bind fills them
 * for a given AppInfo, and a click either opens the app or sends the user to its store page. The
 * image is loaded through the Glide RequestManager passed in, and once the bitmap arrives a
 * Palette computed from it colours the title strip. onClick reads the item stored by bind, so bind
 * must run before the view can be clicked.
 */
package com.bratetra.style.eyemakeup.holder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bratetra.style.eyemakeup.R;
import com.bratetra.style.eyemakeup.model.AppInfo;

public class AppItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private ImageView imageView;
    private Context context;
    private AppInfo item;
    private RequestManager requestManager;

    /**
     * The context is used only to resolve the fallback title colour in bind, and the
     * RequestManager does every image load.
     */
    public AppItemHolder(Context context, View v, RequestManager requestManager) {
        super(v);
        this.context = context;
        this.requestManager = requestManager;
        initViews();
    }

    private void initViews() {
        itemView.setOnClickListener(this);
        titleView = (TextView) itemView.findViewById(R.id.gridTxt);
        imageView = (ImageView) itemView.findViewById(R.id.gridImage);
    }

    public void bind(AppInfo item) {
        this.item = item;

        titleView.setText(item.getName());
        // SOURCE caching keeps the downloaded original on disk, and the loading drawable shows
        // until the bitmap is ready. dontAnimate skips the fade, so a recycled view switches
        // straight to the new image.
        requestManager.load(item.getImage())
                .asBitmap()
                .centerCrop()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).
                placeholder(R.drawable.loading).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
                super.onResourceReady(bitmap, transition);
                // Tint the title background with a colour taken from the loaded image
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        // Falls back to primaryColor when the palette finds no dark vibrant
                        // swatch.
                        int color = palette.getDarkVibrantColor(ContextCompat.getColor(AppItemHolder.this.context,
                                R.color.primaryColor));
                        titleView.setBackgroundColor(color);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, which
            // leads to the store branch below.
            v.getContext().getPackageManager().getPackageInfo(item.getPackageName(), PackageManager.GET_ACTIVITIES);
            Intent launchIntent = v.getContext().getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            // An installed app with nothing to launch goes to the store as well.
            if (launchIntent == null) throw new PackageManager.NameNotFoundException();
            v.getContext().startActivity(launchIntent);
        } catch (PackageManager.NameNotFoundException e) {
            try {
                // Tries the market: URI first. If no activity can handle it, the web page for the
                // same package id opens instead.
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackageName())));
            }
        }
    }
}
