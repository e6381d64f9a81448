/*
 * When run, restarts the hint on a NotifyImageView, passing the delay that the same view reports.
 */
package com.fentalix.screensaver.view.content.view;

final class ImageRefreshRunnable implements Runnable {
    private NotifyImageView view;

    ImageRefreshRunnable(NotifyImageView view) {
       this.view = view;
   }

    @Override
    public final void run() {
       NotifyImageView.startHint(this.view, NotifyImageView.getDelayMillis(this.view));
   }
}
