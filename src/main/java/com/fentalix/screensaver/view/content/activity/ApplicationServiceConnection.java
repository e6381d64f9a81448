/*
 * A service connection whose connect and disconnect callbacks do nothing; it keeps no reference to
 * the binder or to the application instance it is given.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ApplicationServiceConnection implements ServiceConnection
{
    ApplicationServiceConnection(final ScreenSaverApplication applicationInstance) {
    }
    
    /**
     * The binder is not stored, so no interface to the service is obtained from it.
     */
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
    }
    
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
