/*
 * Handles the reply to a CheckResource page request. It clears the screen's requesting flag first.
 * A success goes to CheckResource.onPageLoaded, a no-more-resources message marks the list
 * complete, and a server or download error shows the failure view.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class CheckResourceCallback implements
        ResultCallback {

    private CheckResource resource;

    CheckResourceCallback(CheckResource resource) {
        this.resource = resource;
    }

    @Override
    public final void onResult(boolean success, Object msg) {
        // This runs before any branch, so every reply, even a failure message not matched below,
        // lets the next request start.
        resource.isRequesting = false;
        if (!success) {
            if ("screen_resource_nomore".equals(msg)) {
                // This is set before onNoResource runs, so that method already sees the list
                // marked complete.
                resource.resourceLoaded = true;
                resource.onNoResource(resource.getResourceType());
            } else if ("server_err".equals(msg) || "download_err".equals(msg)) {
                // For a server or download error, the fail view replaces the loading view, and the
                // adapter is refreshed if one exists.
                resource.loadFailView.setVisibility(View.VISIBLE);
                resource.loadingView.setVisibility(View.GONE);
                if (resource.resourceAdapter != null) {
                    resource.resourceAdapter.notifyDataSetChanged();
                }
            }
        } else {
            CheckResource.onPageLoaded(resource);
        }
    }
}
