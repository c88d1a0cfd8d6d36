/*
 * Pages a list of slider views in a ViewPager. Each slide added through addItem gets this adapter
 * as its listener. When a removable slide reports that it has stopped animating, the adapter drops
 * it from the list. Adding or removing a slide calls notifyDataSetChanged so the pager rebuilds
 * its pages.
 */
package com.bratetra.style.eyemakeup.view.slider;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bratetra.style.eyemakeup.view.slider.sliders.BaseSliderView;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter implements BaseSliderView.SliderListener {
    private Context context;
    private ArrayList<BaseSliderView> items;

    public SliderAdapter(Context context) {
        this.context = context;
        items = new ArrayList<BaseSliderView>();
    }

    // Number of slides
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate all pages on each data change, so a
        // removed slide disappears instead of keeping its old page.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseSliderView b = items.get(position);
        View v = b.getView();
        container.addView(v);
        // The view itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem casts the key back to a View.
        return v;
    }

    // Removes the page view of a slide that is no longer shown
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public <T extends BaseSliderView> void addItem(T b) {
        b.setListener(this);
        items.add(b);
        notifyDataSetChanged();
    }

    @Override
    public void onItemAttached(BaseSliderView b) {

    }

    @Override
    public void onItemStateChanged(boolean isAnimating, BaseSliderView b) {
        if (!b.isRemovable()) {
            return;
        }
        if (isAnimating) {
            return;
        }

        for (BaseSliderView view : items) {
            if (view.equals(b)) {
                removeItem(b);
                break;
            }
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public BaseSliderView getItem(int position) {
        // Out-of-range positions, including any position on an empty list, return null instead of
        // throwing.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public <T extends BaseSliderView> void removeItem(T b) {
        if (items.contains(b)) {
            items.remove(b);
        } else {
            return;
        }
        notifyDataSetChanged();
    }
}
