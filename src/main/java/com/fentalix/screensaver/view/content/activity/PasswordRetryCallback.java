/*
 * Handles the result of loading a further page of password skins for PasswordSkinActivity. onStart
 * disables the list during the request. onResult clears loadingMore and hides the footer. It then
 * uses the status and the items added since loadedCount to refresh the adapter, stop further
 * loading, or report an error.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;
import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;

import java.util.ArrayList;

final class PasswordRetryCallback extends DownloadListener {
    private PasswordSkinActivity activity;
    private final ArrayList list;
    /**
     * This is compared with the list's size after the request to count how many items were added.
     */
    private final int loadedCount;

    PasswordRetryCallback(final PasswordSkinActivity activity, final ArrayList list, final int loadedCount) {
        super();
        this.activity = activity;
        this.list = list;
        this.loadedCount = loadedCount;
    }

    @Override
    public final void onStart() {
        if (this.activity.listView != null) {
            this.activity.listView.setEnabled(false);
        }
    }

    /**
     * Fewer than 12 new items refreshes the adapter unless the download failed. On
     * "assembly_resource_nomore" the skin cache is cleared and a toast shows only while
     * canLoadMore is set. The method then re-enables the list and returns.
     */
    @Override
    public final void onResult(final String key, final String status) {
        if (this.activity.listView != null && this.activity.skinAdapter != null) {
            this.activity.loadingMore = false;
            this.activity.footerView.setVisibility(View.GONE);
            // For example, with loadedCount 24, growing to 30 adds 6 items, fewer than 12, so the
            // adapter is refreshed. Growing to 36 adds 12, so only the notify at the end runs.
            if (this.list.size() - this.loadedCount < 12 && !status.equals("download_err")) {
                this.activity.refreshAdapter();
            }
            if (status.equals("assembly_resource_nomore")) {
                // canLoadMore guards the toast, so it appears once. Clearing it then blocks later
                // toasts.
                PasswordSkinActivity.clearSkinCache();
                final ToastHelper toastHelper = new ToastHelper();
                if (this.activity.canLoadMore) {
                    toastHelper.showToast(this.activity, this.activity.getResources().getString(R.string(this.activity, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
                    this.activity.canLoadMore = false;
                }
                this.activity.removeFooter();
                this.activity.listView.setEnabled(true);
                return;
            }
            // loadErr runs on a download failure. The list is still re-enabled and the adapter
            // notified afterwards.
            if (status.equals("download_err")) {
                this.activity.loadErr();
            }
            this.activity.listView.setEnabled(true);
            this.activity.skinAdapter.notifyDataSetChanged();
        }
    }
}
