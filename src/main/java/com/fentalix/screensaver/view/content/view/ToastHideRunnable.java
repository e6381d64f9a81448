package com.fentalix.screensaver.view.content.view;

/**
 * Hides the helper's toast.
 */
final class ToastHideRunnable implements Runnable {

    private ToastHelper helper;

    ToastHideRunnable(ToastHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        if (helper.toast != null) {
            helper.toast.cancel();
        }
    }
}
