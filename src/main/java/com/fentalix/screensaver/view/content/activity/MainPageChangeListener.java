package com.fentalix.screensaver.view.content.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    private MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        Log.d("MainActivity", "onPageScrollStateChanged--->" + arg0);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        Log.d("MainActivity", "onPageScrolled---->" + arg0);
    }

    /**
     * Page 1 refreshes diyView and page 2 refreshes localView on every selection. Page 0 only
     * updates the tab.
     */
    @Override
    public void onPageSelected(int arg0) {
        Log.d("MainActivity", "onPageSelected--->" + arg0);
        activity.selectTab(arg0);
        if(arg0 == 1){
            activity.diyView.refresh();
        }else if(arg0 == 2){
            activity.localView.refresh();
        }
    }
}
