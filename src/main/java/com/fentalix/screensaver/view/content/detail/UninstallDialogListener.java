/*
 * Handles the two buttons of the "Dialog_uninstall" dialog. The first button only dismisses it.
 * The second asks ScreenSaverController to uninstall packages for the detail screen and then
 * dismisses the dialog.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.tool.R;

final class UninstallDialogListener implements DialogListener {

    private BaseDetail detail;

    UninstallDialogListener(BaseDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onDialogButtonClick(View view, String msg) {
        // Button ids are looked up by name through R.id at click time; a click from any other view
        // does nothing.
        if (view.getId() == R.id(detail, "dailog_firstbtn")) {
            DialogManager.getInstance().dismissDialog("Dialog_uninstall");
        } else if (view.getId() == R.id(detail, "dailog_secondbtn")) {
            ScreenSaverController.getInstance(detail).uninstallPackages(detail);
            DialogManager.getInstance().dismissDialog("Dialog_uninstall");
        }
    }
}
