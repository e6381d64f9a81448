package app.view.tools;

/**
 * Cancels the helper's toast.
 */
final class ToastDismissTask implements Runnable {

    private ToastHelper helper;

    ToastDismissTask(ToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.cancel();
    }
}
