/*
 * Shows text through one reused Toast placed 20dp above the screen centre. Later calls only change
 * its text, and cancel hides it.
 */
package app.view.tools;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.lf.mm.control.money.PushUtils;

public final class ToastHelper {

    Toast toast;
    private Handler handler = new Handler();
    private Runnable dismissTask = new ToastDismissTask(this);

    public final void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public final void show(Context context, String text, int length) {
        // Any dismissTask still pending on the handler is dropped before showing.
        handler.removeCallbacks(dismissTask);
        if (toast != null) {
            toast.setText(text);
        } else {
            // The context and length are taken only from the first call. Later calls reuse this
            // Toast with new text.
            toast = Toast.makeText(context, text, length);
            toast.setGravity(Gravity.CENTER, 0, -PushUtils.dpToPx(context, 20.0F));
        }
        toast.show();
    }

}
