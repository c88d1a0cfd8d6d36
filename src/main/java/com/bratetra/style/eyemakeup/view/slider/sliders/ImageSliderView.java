/*
 * Each call to getView builds a new ImageView from the image resource and scale type set on the
 * base class, and connects the view's click to the slide's click listener.
 */
package com.bratetra.style.eyemakeup.view.slider.sliders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * A slide that shows its image resource and tells the click listener when tapped.
 */
public class ImageSliderView extends BaseSliderView {

    public ImageSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageRes);
        imageView.setScaleType(scaleType.scaleType);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after getView still receives the
                // click. While none is set, taps do nothing.
                if (onSliderClickListener != null) {
                    onSliderClickListener.onSliderClick(ImageSliderView.this);
                }
            }
        });
        return imageView;
    }
}
