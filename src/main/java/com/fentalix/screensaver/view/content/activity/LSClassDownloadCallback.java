/*
 * Tracks loading of later pages for LSClassActivity. The list is disabled when a download starts
 * and re-enabled on any result. Success goes to onNextPageLoaded, a no-more-resources message
 * marks the list complete, and a server or download error shows the failure view.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class LSClassDownloadCallback extends
        DownloadListener {

    private LSClassActivity activity;

    LSClassDownloadCallback(LSClassActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.listView.setEnabled(false);

    }

    @Override
    public final void onResult(String type, String msg) {
        activity.listView.setEnabled(true);
        // isRequesting is cleared for every message, including ones no branch below matches, so
        // paging can request again.
        activity.isRequesting = false;
        if ("success".equals(msg)) {
            LSClassActivity.onNextPageLoaded(activity);
        } else if ("screen_resource_nomore".equals(msg)) {
            // A no-more message for a type other than the activity's current resource type leaves
            // resourceLoaded unchanged and skips onNoResource.
            if (type.equals(activity.getResourceType())) {
                activity.resourceLoaded = true;
                activity.onNoResource(type);
            }
        } else if ("server_err".equals(msg) || "download_err".equals(msg)) {
            // On failure the fail view replaces the loading view, and the adapter is refreshed if
            // it exists.
            activity.loadFailView.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            if (activity.resourceAdapter != null) {
                activity.resourceAdapter.notifyDataSetChanged();
            }
        }
    }
}
