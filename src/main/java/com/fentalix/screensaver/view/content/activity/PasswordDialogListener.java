package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class PasswordDialogListener implements DialogListener {
    private PasswordSkinActivity activity;

    PasswordDialogListener(final PasswordSkinActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The first button opens the system settings screen and sets needRefresh to 1. Both buttons
     * dismiss the dialog tagged "Dialog_refresh", the tag PasswordLocalCallback shows it under.
     * Any other view does nothing.
     */
    @Override
    public final void onDialogButtonClick(final View view, final String tag) {
        if (view.getId() == R.id(this.activity, "dailog_firstbtn")) {
            this.activity.startActivity(new Intent("android.settings.SETTINGS"));
            this.activity.needRefresh = 1;
            DialogManager.getInstance().dismissDialog("Dialog_refresh");
            return;
        }
        if (view.getId() == R.id(this.activity, "dailog_secondbtn")) {
            DialogManager.getInstance().dismissDialog("Dialog_refresh");
        }
    }
}
