/*
 * Maps clicks on MainActivity's three tabs to ViewPager pages 0, 1 and 2 with smooth scrolling.
 * MainPageChangeListener then selects the tab and refreshes the page.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class MainTabClickListener implements View.OnClickListener {

    private MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the activity's tab fields, and any other view is
        // ignored.
        if (v == activity.boutiqueTab) {
            activity.viewPager.setCurrentItem(0, true);
        } else if (v == activity.plazaTab) {
            activity.viewPager.setCurrentItem(1, true);
        } else if (v == activity.localTab) {
            activity.viewPager.setCurrentItem(2, true);
        }
    }
}
