/*
 * Opens the notification listener settings screen from the dialog tagged "dialog_usenotify_set"
 * and then dismisses it, whichever button is pressed.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;

final class StarViewNotifySettingsListener implements DialogListener {
    private StarView starView;

    StarViewNotifySettingsListener(StarView starview) {
        this.starView = starview;
    }

    @Override
    public final void onDialogButtonClick(View view, String buttonText) {
        // Below API level 18 the click does nothing and the dialog stays open.
        if (Build.VERSION.SDK_INT >= 18) {
            this.starView.getContext().startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
            DialogManager.getInstance().dismissDialog("dialog_usenotify_set");
        }
    }
}
