package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class LSClassResourceCallback extends DownloadListener {

    private LSClassActivity activity;

    LSClassResourceCallback(LSClassActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The list stays disabled for the whole request and is re-enabled on every finish.
     */
    @Override
    public final void onStart() {
        activity.listView.setEnabled(false);
    }

    @Override
    public final void onResult(String resourceId, String msg) {
        activity.listView.setEnabled(true);
        // Success shows the types with the icon grid. A download error falls back to the web view
        // and a server error to the error view; both hide the grid.
        if ("success".equals(msg)) {
            LSClassActivity.onFirstPageLoaded(activity);
            activity.iconGrid.setVisibility(View.VISIBLE);
        } else if ("download_err".equals(msg)) {
            activity.showWebView();
            activity.iconGrid.setVisibility(View.INVISIBLE);
        } else if ("server_err".equals(msg)) {
            activity.showError();
            activity.iconGrid.setVisibility(View.INVISIBLE);
        }
    }
}
