package com.bratetra.style.eyemakeup.view.slider.sliders;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * One slide of SliderLayout: an image resource, how it is scaled, a bundle of the caller's
 * values and the listener told when the slide is tapped.
 */
public abstract class BaseSliderView {

    protected Context context;
    protected int imageRes;
    protected ImageScaleType scaleType = ImageScaleType.Fit;
    protected OnSliderClickListener onSliderClickListener;
    private Bundle bundle;
    private SliderListener listener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView setImage(int res) {
        imageRes = res;
        return this;
    }

    public BaseSliderView setScaleType(ImageScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener l) {
        onSliderClickListener = l;
        return this;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setListener(SliderListener listener) {
        this.listener = listener;
    }

    /**
     * A bundled image never fails to load, so no slide asks to be removed.
     */
    public boolean isRemovable() {
        return false;
    }

    public abstract View getView();

    public enum ImageScaleType {
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType scaleType;

        ImageScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public interface SliderListener {
        void onItemAttached(BaseSliderView b);

        void onItemStateChanged(boolean isAnimating, BaseSliderView b);
    }
}
