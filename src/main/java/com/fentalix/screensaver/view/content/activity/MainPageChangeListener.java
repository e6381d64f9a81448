/*
 * Keeps MainActivity's tab bar in step with its ViewPager. Selecting page 1 also refreshes
 * diyView, page 2 refreshes localView, and page 0 only selects its tab.
 */
package com.fentalix.screensaver.view.content.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    private MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Scroll-state and scroll-offset callbacks only log and change no state.
        Log.d("MainActivity", "onPageScrollStateChanged--->" + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("MainActivity", "onPageScrolled---->" + position);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d("MainActivity", "onPageSelected--->" + position);
        // The tab is selected for every page before any refresh runs. Positions other than 1 and 2
        // trigger no refresh.
        activity.selectTab(position);
        if(position == 1){
            activity.diyView.refresh();
        }else if(position == 2){
            activity.localView.refresh();
        }
    }
}
