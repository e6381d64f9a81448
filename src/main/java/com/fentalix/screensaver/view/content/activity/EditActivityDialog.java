/*
 * A BaseDialog built with the title, message and button texts the caller supplies. Its handlers
 * call back into the EditActivity it holds to start the download or close the activity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.view.KeyEvent;

import com.fentalix.view.tools.view.BaseDialog;

/**
 *
 *         退出时的对话框
 */
final class EditActivityDialog extends BaseDialog {

    private EditActivity activity;

    EditActivityDialog(EditActivity activity, Context context, String title, String message, String positiveText, String negativeText) {
        super(context, title, message, positiveText, negativeText);
        this.activity = activity;
    }

    /**
     * Confirm calls startDownload before dismissing. Cancel dismisses and finishes without calling
     * it.
     */
    @Override
    public final void onPositiveClick() {
        activity.startDownload();
        dismiss();
    }

    @Override
    public final void onNegativeClick() {
        dismiss();
        activity.finish();
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        // Only key-down events act, so the matching key-up cannot call finish a second time. Any
        // key that goes down ends the same way as the negative button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            activity.finish();
        }
        // True is returned for every key event, up or down, so none of them passes on to other
        // handlers while the dialog is shown.
        return true;
    }

}
