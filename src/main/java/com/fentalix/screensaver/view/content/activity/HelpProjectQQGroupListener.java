/*
 * On any click, calls HelpProject.joinQQGroup with a fixed key string held in this listener. The
 * clicked view is ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class HelpProjectQQGroupListener implements
        View.OnClickListener {

    private HelpProject project;

    HelpProjectQQGroupListener(HelpProject project) {
        this.project = project;
    }

    @Override
    public final void onClick(View view) {
        project.joinQQGroup("pwLW9VP7sKdTwOn9Oy2nluasQCAnXEi7");
    }

}
