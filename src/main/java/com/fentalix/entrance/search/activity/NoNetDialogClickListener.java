/*
 * Handles the two buttons of the dialog that DialogManager keeps under the name
 * "search_no_net_dialog". It tells the buttons apart by resource ids looked up by name at runtime
 * through the tool's context.
 */
package com.fentalix.entrance.search.activity;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

final class NoNetDialogClickListener implements DialogListener
{
    private SearchTool tool;
    NoNetDialogClickListener(SearchTool tool){
        this.tool = tool;
    }

    @Override
    public final void onDialogButtonClick(View view, String content)
    {
        // The first button sends a broadcast with a fixed action, opens the wireless settings and
        // dismisses the dialog. The second button only dismisses it.
        if (view.getId() == R.id(tool.context, "dailog_firstbtn"))
        {
            Intent intent = new Intent();
            intent.setAction("com.fentalix.entrance.da_activity.reflase");
            tool.context.sendBroadcast(intent);
            Intent mIntent = new Intent("android.settings.WIRELESS_SETTINGS");
            tool.context.startActivity(mIntent);
            DialogManager.getInstance().dismissDialog("search_no_net_dialog");
        } else if (view.getId() == R.id(tool.context, "dailog_secondbtn"))
        {
            DialogManager.getInstance().dismissDialog("search_no_net_dialog");
        }

    }
}
