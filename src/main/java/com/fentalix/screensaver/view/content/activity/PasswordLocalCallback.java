/*
 * Handles the result of loading password skins locally for PasswordSkinActivity. Every result
 * shows the list and removes the footer. When the local load finishes with an empty list, a
 * network-check dialog tagged "Dialog_refresh" is shown and its buttons go to the activity's
 * loadListener. A non-empty list refreshes the skin adapter.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.HashMap;

final class PasswordLocalCallback extends DownloadListener {
    private PasswordSkinActivity activity;
    private final ArrayList list;

    PasswordLocalCallback(final PasswordSkinActivity activity, final ArrayList list) {
        super();
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final void onResult(final String key, final String status) {
        // Nothing happens once the list view or adapter is gone.
        if (this.activity.listView == null || this.activity.skinAdapter == null) {
            return;
        }
        this.activity.showListView();
        // The footer is removed whatever the status.
        this.activity.removeFooter();
        if (status.equals("assembly_resource_local_loaded")) {
            // An empty list shows the dialog and returns without refreshing the adapter. The four
            // entries map view ids to the title, message and two button labels.
            if (this.list.size() == 0) {
                final View inflate = LayoutInflater.from(this.activity).inflate(R.layout(this.activity, "layout_dialog"), null);
                final HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
                hashMap.put(R.id(this.activity, "dialog_title"), this.activity.getResources().getString(R.string(this.activity, "network_connections_check")));
                hashMap.put(R.id(this.activity, "dialog_messege"), this.activity.getResources().getString(R.string(this.activity, "network_connections_err")));
                hashMap.put(R.id(this.activity, "dailog_firstbtn"), this.activity.getResources().getString(R.string(this.activity, "network_connections_settings")));
                hashMap.put(R.id(this.activity, "dailog_secondbtn"), this.activity.getString(R.string(this.activity, "network_connections_refresh")));
                DialogManager.getInstance().showDialog(this.activity, inflate, hashMap, "Dialog_refresh", this.activity.loadListener);
                return;
            }
            // Statuses other than "assembly_resource_local_loaded" leave the adapter untouched.
            this.activity.refreshAdapter();
        }
    }

    @Override
    public final void onStart() {
    }
}
