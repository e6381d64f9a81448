/*
 * Keeps a single Toast and reuses it, so repeated calls replace the text instead of queuing new
 * toasts.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

public final class ToastHelper {
   Toast toast;
   private Handler handler = new Handler();
   private Runnable hideRunnable = new ToastHideRunnable(this);

    public final void showToast(Context context, String text, int duration) {
       // Cancels any pending hide first. The duration argument takes effect only when the toast is
       // first created.
       this.handler.removeCallbacks(this.hideRunnable);
        if (this.toast != null) {
           this.toast.setText(text);
       } else {
           this.toast = Toast.makeText(context, text, duration);
       }

       this.toast.show();
   }
}
