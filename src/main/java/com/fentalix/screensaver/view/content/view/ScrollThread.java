/*
 * A background thread that moves a MySelfLayout header in small steps by posting a ScrollRunnable
 * to the layout every 5 ms.
 */
package com.fentalix.screensaver.view.content.view;

final class ScrollThread extends Thread {
   private final float direction;
   private final int steps;
   MySelfLayout layout;

    ScrollThread(MySelfLayout layout, String name, int steps, float direction) {
        super(name);
        this.layout = layout;
       this.steps = steps;
        this.direction = direction;
   }

    @Override
    public final void run() {
        // Posts steps + 1 moves, each with the same offset: the direction is truncated toward
        // zero, then one more is added away from zero. For example, 2.7 gives 3, -2.7 gives -3,
        // and 0 gives -1. An interrupt is logged and the loop goes on.
        for(int step = 0; step < this.steps + 1; ++step) {
            float value = this.direction;
            int offset;
            if (value > 0.0F) {
               offset = (int) value + 1;
           } else {
               offset = (int) value - 1;
           }

           this.layout.post(new ScrollRunnable(this, offset));

           try {
               Thread.sleep(5L);
           } catch (InterruptedException e) {
               e.printStackTrace();
           }
       }

   }
}
