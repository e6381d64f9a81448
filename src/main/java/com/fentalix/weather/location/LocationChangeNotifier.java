/*
 * Relays a location-change verdict. On true it broadcasts the module_location_changed action and
 * then calls the service's weather listener; on false it does nothing.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.content.Intent;

public class LocationChangeNotifier {
    
    private final Context context;
    
    final LocationService manager;
    
    LocationChangeNotifier(LocationService manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    /**
     * 位置变化时发送广播并通知监听器
     * 
     */
    public void notifyLocationChanged(boolean isChange) {
        if (isChange) {
            Intent broadcast = new Intent("module_location_changed");
            this.context.sendBroadcast(broadcast);
            // The service's listener must be set through setListener before any true verdict
            // arrives.
            this.manager.listener.onLocated();
        }

    }
    
}
