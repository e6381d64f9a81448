/*
 * A wallpaper service that creates a new MovingWallpaperEngine, tied to this service, for each
 * engine the system requests.
 */
package com.fentalix.screensaver.view.saver;

import android.service.wallpaper.WallpaperService;

public class LiveWallpaperService extends WallpaperService {
    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new MovingWallpaperEngine(this);
    }
}
