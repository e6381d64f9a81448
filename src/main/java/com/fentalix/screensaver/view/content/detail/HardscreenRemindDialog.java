/*
 * A confirmation dialog for the detail screen. Confirming runs onSecondaryAction and then closes
 * it, and cancelling only closes it. On dismiss, a checked box stores key_hardscreen_remind as
 * true in productPrefs.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentalix.view.tools.view.ConfirmDialog;

final class HardscreenRemindDialog extends ConfirmDialog {

    private BaseDetail detail;

    HardscreenRemindDialog(BaseDetail detail, Context context, String title,
            String msg, String positiveBtnText, String negativeBtnText,
            String checkBoxText) {
        super(context, title, msg, positiveBtnText, negativeBtnText,
                checkBoxText);
        this.detail = detail;
    }

    @Override
    public void onConfirm() {
        detail.onSecondaryAction();
        dismiss();
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onDismiss(boolean isChecked) {
        // Only a checked box writes anything; an unchecked box leaves an earlier true value in
        // place, so this dialog can set the flag but never clear it.
        if (isChecked) {
            SharedPreferences.Editor editor = detail.productPrefs.edit();
            editor.putBoolean("key_hardscreen_remind",
                    true);
            editor.commit();
        }
    }
}
