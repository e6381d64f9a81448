package com.fentalix.screensaver.view.saver.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

public class UnlockService extends Service {

    private IBinder binder = new UnlockBinder(this);

    SharedPreferences unlockPreferences = null;

    private BroadcastReceiver unlockReceiver = new UnlockService$1(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("screen_unlock");
        registerReceiver(unlockReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(unlockReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

}
