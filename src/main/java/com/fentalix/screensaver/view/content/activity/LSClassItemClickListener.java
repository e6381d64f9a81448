package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.view.tools.view.GridListener;

import java.util.List;

/**
 * Turns a grid tap in LSClassActivity into a "screen_resource_type_change" broadcast. The
 * broadcast carries the tapped group's type id and name, read from ScreenSaverManager's resource
 * list under the key "0".
 */
final class LSClassItemClickListener implements
        GridListener {

    private LSClassActivity activity;

    LSClassItemClickListener(LSClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGridItemClick(AdapterView parent, View view,
                                      int position, long id) {
        // The list is fetched again on each click, so position indexes whatever the manager holds
        // at that moment.
        List screenList = ScreenSaverManager.getInstance(activity)
                .getResourceList("0");
        // A null list or a position past its end sends nothing. For example, with 4 groups,
        // position 3 broadcasts the fourth group and position 4 is dropped.
        if (screenList != null && screenList.size() > position) {
            Intent intent = new Intent();
            intent.setAction("screen_resource_type_change");
            Bundle bundle = new Bundle();
            // Receivers of this action read the id under key_id and the name under key_name.
            bundle.putString("key_id",
                    ((ScreenGroup) screenList.get(position)).getTypeId());
            bundle.putString("key_name",
                    ((ScreenGroup) screenList.get(position)).getTypeName());
            intent.putExtras(bundle);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * This listener does not use scroll reports.
     */
    @Override
    public final void onGridScrolled(int lastVisible, int count) {

    }

}
