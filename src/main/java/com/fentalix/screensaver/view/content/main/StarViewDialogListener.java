/*
 * Handles the "Dialog_refresh" dialog for a StarView: the first button opens the system settings
 * screen before dismissing it, and the second only dismisses it.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class StarViewDialogListener implements DialogListener {
    private StarView starView;

    StarViewDialogListener(StarView starview) {
        this.starView = starview;
    }

    @Override
    public final void onDialogButtonClick(View view, String buttonText) {
        // Buttons are told apart by ids looked up by name on each click; any other view is ignored
        // and the dialog stays up.
        if (view.getId() == R.id(this.starView.getContext(), "dailog_firstbtn")) {
            this.starView.getContext().startActivity(new Intent("android.settings.SETTINGS"));
            DialogManager.getInstance().dismissDialog("Dialog_refresh");
        } else if (view.getId() == R.id(this.starView.getContext(), "dailog_secondbtn")) {
            DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }
    }
}
