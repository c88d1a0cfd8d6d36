/*
 * Binds one grid cell: it shows the title, loads the image with Glide, and once the bitmap arrives
 * tints the title background with a colour picked from that image. bind stores the path and title
 * so that a tap on the image opens ImageDetailsActivity with them as the "image_url" and "title"
 * extras. The tap opens the screen only when a network is available; otherwise it shows a message.
 * On Lollipop and later, the tapped view is animated as a shared element into the new screen.
 */
package com.bratetra.style.eyemakeup.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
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
import com.bratetra.style.eyemakeup.activities.ImageDetailsActivity;
import com.bratetra.style.eyemakeup.utils.AppUtils;

public class ImageGridHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleView;
    private ImageView imageView;
    private View wrapper;
    private RequestManager requestManager;
    /**
     * Cast to Activity for the shared-element transition, so it must be an activity context.
     */
    private Context context;
    /**
     * Set by each bind and read on click, so a tap always uses the most recently bound item.
     */
    private String imageUrl;
    private String title;

    public ImageGridHolder(Context context, View itemView, RequestManager requestManager) {
        super(itemView);
        this.requestManager = requestManager;
        this.context = context;
        initViews();
    }

    private void initViews() {
        titleView = (TextView) itemView.findViewById(R.id.gridTxt);
        imageView = (ImageView) itemView.findViewById(R.id.gridImage);
        wrapper = itemView.findViewById(R.id.tv_wrapper);
        imageView.setOnClickListener(this);
    }

    /**
     * The title comes first and the path second, the reverse of ImageGridItemHolder.bind.
     */
    public void bind(String title, final String path) {
        this.imageUrl = path;
        this.title = title;
        titleView.setText(title);
        // asBitmap gives the target a Bitmap that Palette can read, and SOURCE caches the original
        // downloaded data. The loading placeholder shows until the image arrives.
        requestManager
                .load(path).asBitmap()
                .fitCenter().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(R.drawable.loading)
                .into(new BitmapImageViewTarget(imageView) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        // The super call puts the bitmap into the view before the colour is worked
                        // out.
                        super.onResourceReady(resource, glideAnimation);
                        // tint the title background with a colour taken from the loaded image
                        Palette.from(resource).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // When the image yields no dark vibrant swatch, the primary colour
                                // is used instead.
                                wrapper.setBackgroundColor(palette.getDarkVibrantColor(ContextCompat.getColor(context, R.color.primaryColor)));
                            }
                        });
                    }

                });
    }

    @Override
    public void onClick(View view) {
        // The details screen loads the image from its address, so it is opened only when a network
        // is available.
        if (AppUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, ImageDetailsActivity.class);
            intent.putExtra("image_url", imageUrl);
            intent.putExtra("title", title);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pairs the tapped view with its own transition name so the next screen can match
                // it for the shared-element animation.
                Pair<View, String> p1 = new Pair<View, String>(view, ViewCompat.getTransitionName(view));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), p1);
                context.startActivity(intent, options.toBundle());
            } else {
                context.startActivity(intent);
            }
        } else
            AppUtils.showMessage(context, "No Internet Available !!!");
    }
}
