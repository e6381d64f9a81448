/*
 * Closes the HelpProject screen by calling its finish method on any click; the clicked view is
 * ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class HelpProjectCloseListener implements View.OnClickListener {


    private HelpProject project;

    HelpProjectCloseListener(HelpProject project) {
        this.project = project;
    }

    @Override
    public final void onClick(View v) {
        project.finish();
    }

}
