/*
 * Wraps a Dialog that closes when the user touches outside it, with no title bar and an empty
 * ColorDrawable background. The feature request is made before any content is set, as the window
 * requires.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public abstract class BaseDialog {
    private Dialog dialog;

    public BaseDialog(Context context) {
        this.dialog = new Dialog(context);
        this.dialog.setCanceledOnTouchOutside(true);
        Window window = this.dialog.getWindow();
        window.requestFeature(1);
        window.setBackgroundDrawable(new ColorDrawable());
    }
}
