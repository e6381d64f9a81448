/*
 * Finishes the CheckResource screen on any click. The clicked view is not inspected, so one
 * instance can serve several controls.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

/**
 *         返回监听
 */
final class CheckResourceFinishListener implements View.OnClickListener {

    private CheckResource resource;

    CheckResourceFinishListener(CheckResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onClick(View view) {
        resource.finish();
    }
}
