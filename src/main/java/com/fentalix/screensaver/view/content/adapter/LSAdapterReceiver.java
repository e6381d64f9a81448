/*
 * Reacts to either action that LSAdapter registers for by reading the current user id into the
 * adapter and asking it to redraw, so rows bound afterwards see the new id. getAction() must be
 * non-null for the comparison.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.profile.UserInfoManager;

class LSAdapterReceiver extends BroadcastReceiver {
    private LSAdapter adapter;

    LSAdapterReceiver(LSAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(
                "connection_third_success")
                || intent.getAction().equals(
                        "user_login_over")) {
            this.adapter.userId = UserInfoManager.getInstance(
                    this.adapter.getContext()).getUser().getUserId();
            // Redrawing rebinds the visible rows, which makes bindItem read the new userId.
            this.adapter.notifyDataSetChanged();
        }
    }
}
