/*
 * Closes the CheckResource screen by calling finish on it whenever any view using this listener is
 * clicked.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class CheckResourceCloseListener implements View.OnClickListener {

    private CheckResource resource;

    CheckResourceCloseListener(CheckResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onClick(View v) {
        resource.finish();
    }

}
