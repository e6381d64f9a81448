/*
 * Shows UnlockAdDialog with the entries of list "1079" for which PushUtils reports both
 * shouldPushNow and isPushNotShown. If the list is null, empty, or no entry passes both checks,
 * the activity finishes at once without showing anything.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.app.Activity;
import android.os.Bundle;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.List;

public class UnlockActivity extends Activity {

    private UnlockAdDialog unlockPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Entry> list = PushUtils.getEntries(
                getApplicationContext(), "1079");

        if (list != null && list.size() != 0) {
            int size = list.size();
            List<Entry> entrys = new ArrayList<Entry>();
            for (int i = 0; i < size; i++) {
                PushUtils pushUtil = new PushUtils(this,
                        list.get(i));
                if (pushUtil.shouldPushNow() && pushUtil.isPushNotShown()) {
                    entrys.add(list.get(i));
                }
            }

            if (entrys.size() == 0) {
                finish();
            } else {
                unlockPanel = new UnlockAdDialog(this, entrys);
                unlockPanel.show();
            }

        } else {
            finish();
        }

    }

}
