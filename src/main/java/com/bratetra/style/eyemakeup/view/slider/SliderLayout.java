/*
 * Builds the pager, its adapter and the indicator in the constructor and stacks them in a
 * FrameLayout. Slides reach the pager only through addSlider, which passes them to the adapter.
 * Auto-advance runs on a Handler tied to the thread that created the layout: setDuration starts
 * it, the runnable reposts itself after each step, and detaching from the window cancels it.
 */
package com.bratetra.style.eyemakeup.view.slider;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bratetra.style.eyemakeup.view.slider.Indicators.PagerIndicator;
import com.bratetra.style.eyemakeup.view.slider.Tricks.SliderViewPager;
import com.bratetra.style.eyemakeup.view.slider.sliders.BaseSliderView;

/**
 * Image slider: a pager of slides that moves on to the next one every duration ms by itself,
 * wrapping round after the last, with a page indicator over its bottom.
 */
public class SliderLayout extends FrameLayout {

    private SliderViewPager pager;
    private SliderAdapter adapter;
    private PagerIndicator indicator;
    private Handler handler = new Handler();
    private long duration;

    /**
     * Reposts itself after each step, so one setDuration call keeps the slides moving until the
     * callbacks are removed.
     */
    private Runnable moveOn = new Runnable() {
        @Override
        public void run() {
            // The move is skipped while there are no slides, which avoids a modulo by zero.
            // Rescheduling still happens, so slides added later start moving.
            if (adapter.getCount() > 0) {
                // On the last slide the index wraps round: at index 2 of 3 slides, (2 + 1) % 3 = 0
                // goes back to the first slide.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new SliderViewPager(context);
        adapter = new SliderAdapter(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context, pager);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        adapter.addItem(slider);
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Removes any pending step before posting a new one. Otherwise a second call would leave
        // two runnables running and the slides would advance twice as often.
        handler.removeCallbacks(moveOn);
        handler.postDelayed(moveOn, duration);
    }

    /**
     * The one preset, 0, is the pager's plain slide.
     */
    public void setPresetTransformer(int transformerId) {
        pager.setPageTransformer(false, null);
    }

    public void setPresetTransformer(String transformerName) {
        setPresetTransformer(0);
    }

    public void addOnPageChangeListener(SliderViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the runnable would keep posting itself after the view has left the window.
        handler.removeCallbacks(moveOn);
        super.onDetachedFromWindow();
    }
}
