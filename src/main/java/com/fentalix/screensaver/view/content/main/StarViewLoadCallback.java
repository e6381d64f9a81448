/*
 * Reacts to a StarView resource download: the resource list is disabled while loading and
 * re-enabled when a result arrives. The first "success" builds an LSAdapter over the view's
 * resources and attaches it, and later successes only refresh that adapter.
 */
package com.fentalix.screensaver.view.content.main;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.adapter.LSAdapter;

final class StarViewLoadCallback extends DownloadListener {
    private StarView starView;

    StarViewLoadCallback(StarView starview) {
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
        // Both callbacks do nothing while resourceList is null.
        if (this.starView.resourceList != null) {
            this.starView.resourceList.setEnabled(true);
            // Results other than "success" re-enable the list but leave the adapter alone; a new
            // adapter gets pay icons and a column width of 5 dp converted to pixels.
            if (this.starView.listAdapter == null && "success".equals(result)) {
                this.starView.listAdapter = new LSAdapter(this.starView.getContext(), this.starView.screenWidth, this.starView.screenHeight, this.starView.resources, true);
                this.starView.listAdapter.enablePayIcons();
                this.starView.listAdapter.setColumnWidth(ScreenResourceManager.dpToPx(this.starView.getContext(), (float) 5));
                this.starView.resourceList.setAdapter(this.starView.listAdapter);
            } else if ("success".equals(result) && this.starView.listAdapter != null) {
                this.starView.listAdapter.notifyDataSetChanged();
            }
        }
    }
}
