/*
 * Posted to run on the layout's UI thread: moves the MySelfLayout header by one fixed offset, then
 * calls finishScroll on that layout.
 */
package com.fentalix.screensaver.view.content.view;

final class ScrollRunnable implements Runnable {
   private final int offset;
   private ScrollThread owner;

    ScrollRunnable(ScrollThread owner, int offset) {
       this.owner = owner;
       this.offset = offset;
   }

    @Override
    public final void run() {
       this.owner.layout.moveHeader(this.offset);
       MySelfLayout.finishScroll(this.owner.layout);
   }
}
