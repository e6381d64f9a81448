/*
 * Drives a StarView through a resource load: the list is disabled on start, and when a result
 * arrives it is re-enabled, the outcome is handled and the content is shown.
 */
package com.fentalix.screensaver.view.content.main;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;

final class StarViewLoadCallbackWithError extends DownloadListener {
    private StarView starView;

    StarViewLoadCallbackWithError(StarView starview) {
        this.starView = starview;
    }

    @Override
    public final void onStart() {
        if (this.starView.resourceList != null) {
            this.starView.resourceList.setEnabled(false);
        }
    }

    @Override
    public final void onResult(String key, String result) {
        if (this.starView.resourceList != null) {
            this.starView.resourceList.setEnabled(true);
            // On "success" the load state becomes stateLoaded and a fresh LSAdapter replaces any
            // earlier one; "server_err" and "download_err" go to their StarView handlers, and any
            // other result changes nothing before showContent runs.
            if ("success".equals(result)) {
                this.starView.loadState = this.starView.stateLoaded;
                this.starView.listAdapter = new LSAdapter(this.starView.getContext(), this.starView.screenWidth, this.starView.screenHeight, this.starView.resources, true);
                this.starView.listAdapter.enablePayIcons();
                this.starView.listAdapter.setColumnWidth(ScreenResourceManager.dpToPx(this.starView.getContext(), (float) 5));
                this.starView.resourceList.setAdapter(this.starView.listAdapter);
            } else if ("server_err".equals(result)) {
                this.starView.onServerError();
            } else if ("download_err".equals(result)) {
                this.starView.onDownloadError();
            }
            this.starView.showContent();
        }
    }
}
