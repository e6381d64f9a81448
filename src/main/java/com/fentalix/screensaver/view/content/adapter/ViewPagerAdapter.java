/*
 * Pages a fixed list of prebuilt views. instantiateItem attaches a view and returns it as its own
 * key, isViewFromObject matches that key by identity, and destroyItem detaches the view. A view
 * that already has another parent cannot be added.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapter {

    private List views;

    public ViewPagerAdapter(List views){
        this.views = views;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public final int getCount() {
        return views.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView((View)views.get(position));
        return views.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
