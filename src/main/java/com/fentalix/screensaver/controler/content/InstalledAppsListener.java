/*
 * Callback that receives a loaded list of installed applications.
 */
package com.fentalix.screensaver.controler.content;

import java.util.List;

public interface InstalledAppsListener {
    void onAppsLoaded(List infos);
}
