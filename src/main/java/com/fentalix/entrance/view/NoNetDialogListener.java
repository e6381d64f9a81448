/*
 * Handles the two buttons of the "daDetail_no_net_dialog" dialog for DaDetailsActivity, matching
 * the clicked view's id against ids looked up by name. Either button dismisses the dialog; the
 * first one also opens the wireless settings.
 */
package com.fentalix.entrance.view;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class NoNetDialogListener implements DialogListener {

    private DaDetailsActivity activity;

    NoNetDialogListener(DaDetailsActivity aDaDetailsActivity) {
        this.activity = aDaDetailsActivity;
    }

    @Override
    public final void onDialogButtonClick(View pView, String pDialogModelName) {
        if (pView.getId() == R.id(activity,"dailog_firstbtn")) {
            Intent ifa = new Intent();
            // EntranceDaActivity's receiver finishes that screen on this action while it is
            // registered.
            ifa.setAction("com.fentalix.entrance.da_activity.reflase");
            activity.context.sendBroadcast(ifa);
            Intent intent = new Intent(
                    Settings.ACTION_WIRELESS_SETTINGS);
            this.activity.context.startActivity(intent);
            DialogManager.getInstance().dismissDialog("daDetail_no_net_dialog");
        } else if (pView.getId() == R.id(activity,"dailog_secondbtn")) {
            DialogManager.getInstance().dismissDialog("daDetail_no_net_dialog");
        }
    }
}
