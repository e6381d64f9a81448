/*
 * Counts unlocks and decides whether to open UnlockActivity. onCreate registers UnlockReceiver for
 * screen_unlock, and onDestroy unregisters it. Each broadcast increments unlock_time in the
 * unlock_screen preferences, then checks the entries of list "1079". If any entry should push now
 * and has not been shown, UnlockActivity starts in a new task. Otherwise the stored list is
 * invalidated and extractAssetDirToNothing is called for it.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.lf.mm.control.money.PushUtils;

import java.util.List;

public class UnlockService extends Service {

    private IBinder binder = new UnlockBinder(this);

    /**
     * Opened on the first screen_unlock broadcast and reused afterwards.
     */
    SharedPreferences unlockPreferences = null;

    private BroadcastReceiver unlockReceiver = new UnlockReceiver(this);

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

        // Pairs with the registration in onCreate.
        unregisterReceiver(unlockReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * A static nested receiver that holds the service explicitly instead of through an implicit
     * outer reference.
     */
    static class UnlockReceiver extends BroadcastReceiver {

        private UnlockService service;

        UnlockReceiver(UnlockService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("screen_unlock")) {
                    if (service.unlockPreferences == null)
                        service.unlockPreferences = context.getSharedPreferences(
                                        "unlock_screen", Context.MODE_PRIVATE);
                    // The counter starts at 0 when absent, so the first unlock stores 1.
                    int time = service.unlockPreferences.getInt(
                                    "unlock_time", 0) + 1;
                    SharedPreferences.Editor edit = service.unlockPreferences.edit();
                    edit.putInt("unlock_time", time);
                    edit.commit();
                    List<Entry> list = PushUtils
                                    .getEntries(service.getApplicationContext(), "1079");

                    boolean isPush = false;
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        // isPush is overwritten for each entry and the loop breaks on the first
                        // true, so it ends true exactly when some entry qualifies.
                        for (int i = 0; i < size; i++) {
                            PushUtils pushUtil = new PushUtils(context,
                                            list.get(i));
                            if (pushUtil.shouldPushNow() && pushUtil.isPushNotShown()) {
                                isPush = true;
                            } else {
                                isPush = false;
                            }
                            if (isPush) { // 有符合要求的数据，就直接跳出
                                break;
                            }
                        }
                    }
                    if (isPush) {
                        Intent unlock = new Intent(context, UnlockActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service
                        // context.
                        unlock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        service.startActivity(unlock);
                    } else {
                        // A refresh: the list is fetched again, not read from the day's cache.
                        EntryManager.getInstance(context).getStorage().invalidate("1079");
                        PushUtils.extractAssetDirToNothing(context, new String[]{"1079"});
                    }
                }
        }

    }
}
