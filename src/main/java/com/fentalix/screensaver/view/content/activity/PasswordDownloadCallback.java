package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class PasswordDownloadCallback extends DownloadListener {
    private PasswordSkinActivity activity;
    private final ArrayList list;

    PasswordDownloadCallback(final PasswordSkinActivity activity, final ArrayList list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    /**
     * Returns early if the list or adapter is gone. A "success" with fewer than 12 items is
     * treated as the final page: canLoadMore becomes false and the footer is removed.
     */
    @Override
    public final void onResult(final String key, final String status) {
        if (this.activity.listView == null || this.activity.skinAdapter == null) {
            return;
        }
        this.activity.showListView();
        if (status.equals("success") && this.list.size() < 12) {
            this.activity.canLoadMore = false;
            this.activity.refreshAdapter();
            this.activity.removeFooter();
        }
        this.activity.listView.setEnabled(true);
        if (status.equals("download_err")) {
            this.activity.listView.setVisibility(View.GONE);
            this.activity.netDisconnectView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Disables the list while loading, and onResult enables it again.
     */
    @Override
    public final void onStart() {
        this.activity.listView.setEnabled(false);
    }
}
