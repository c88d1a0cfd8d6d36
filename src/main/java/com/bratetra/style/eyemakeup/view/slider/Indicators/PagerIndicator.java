/*
 * A TextView that registers itself with the given pager in its constructor and sets its text only
 * when a page is selected, so it shows nothing until the first selection.
 */
package com.bratetra.style.eyemakeup.view.slider.Indicators;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Shows which slide is on screen, as "3 / 7".
 */
public class PagerIndicator extends TextView implements ViewPager.OnPageChangeListener {

    private ViewPager pager;

    public PagerIndicator(Context context, ViewPager pager) {
        super(context);
        this.pager = pager;
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        // position counts from zero, so 1 is added for display. The count is read from the adapter
        // each time, so slides added later are included.
        setText((position + 1) + " / " + pager.getAdapter().getCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public enum IndicatorVisibility {
        Visible, Invisible
    }
}
