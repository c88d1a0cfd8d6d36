package com.bratetra.style.eyemakeup.view.slider.Tricks;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager inside SliderLayout; its OnPageChangeListener is ViewPager's.
 */
public class SliderViewPager extends ViewPager {

    public SliderViewPager(Context context) {
        super(context);
    }
}
