/*
 * A broadcast receiver that tells its MovingWallpaperEngine to reload the wallpaper whenever the
 * screen_moving_wallpaper_setting action arrives.
 */
package com.fentalix.screensaver.view.saver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LiveWallpaperEngine extends BroadcastReceiver {
   private MovingWallpaperEngine service;

    LiveWallpaperEngine(MovingWallpaperEngine engine) {
        super();
        this.service = engine;
   }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored.
        if ("screen_moving_wallpaper_setting".equals(intent.getAction())) {
           this.service.loadWallpaper();
       }
   }
}
