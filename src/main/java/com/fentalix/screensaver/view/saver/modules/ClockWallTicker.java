/*
 * Runnable that reads the current time from InforCenter, passes it to the clock wall module's
 * updateTime, and then posts the module's tickTask on the module's handler to run 1000 ms later.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.TimeInfo;

final class ClockWallTicker implements Runnable {

    private ClockWallModule module;

    ClockWallTicker(ClockWallModule clockWallModule) {
        this.module = clockWallModule;
    }

    public void run() {
    	TimeInfo time = ((TimeInfo) InforCenter.getInstance(null).getCurrentInfo(InforCenter.Concern.TIME));
        module.updateTime(time);
        // Each run posts tickTask once more after one second, so a single post keeps the clock
        // updating until the handler's queue is cleared.
        module.handler.postDelayed(module.tickTask, 1000);
    }
}
