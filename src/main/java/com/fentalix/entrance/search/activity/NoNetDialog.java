/*
 * Dialog that SearchTool shows when there is no network. The positive button opens the system
 * wireless settings through the tool's context, and the negative button calls dississ.
 */
package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.content.Intent;

import com.fentalix.tool.view.CustomDialog;

final class NoNetDialog extends CustomDialog
{

    private SearchTool tool;
    NoNetDialog(SearchTool tool,Context context, String title, String text, String positive, String negative)
    {
        super(context, title, text, positive, negative);
        this.tool = tool;
    }

    @Override
    public final void negativeEvent ()
    {
        this.dississ();
    }

    @Override
    public final void positionEvent ()
    {
        Intent mIntent = new Intent("android.settings.WIRELESS_SETTINGS");
        tool.context.startActivity(mIntent);
    }

}
