/*
 * Starts SearchResourceActivity with CheckResource as both the Intent's context and the launcher.
 * No extras are attached to the Intent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

/**
 *         搜索监听
 */
final class CheckResourceSearchListener implements View.OnClickListener {


    private CheckResource resource;

    CheckResourceSearchListener(CheckResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(resource, SearchResourceActivity.class);
        resource.startActivity(intent);
    }
}
