/*
 * First stage of a DianLe load. On success it parses the SDK's raw ad list into AdItems and builds
 * tasks from them, skipping locally assembled ones. It keeps these as provider.pendingTasks, then
 * loads task records, and DianLeTaskCallback continues from there.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.hualfling.GetAdListListener;
import com.lf.mm.control.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

final class DianLeAdListListener implements GetAdListListener
{

    private final Context context;
    private final ResultCallback callback;
    DianLeTaskProvider provider;

    DianLeAdListListener(DianLeTaskProvider dianleTaskProvider,
            final Context context, final ResultCallback callback)
    {
        provider = dianleTaskProvider;
        this.context = context;
        this.callback = callback;
    }

    public void getAdListFailed(String message)
    {
        // This is the only stage that reports onFailure; it also empties the task list and clears
        // loading.
        provider.setTasks(new ArrayList());
        if (callback != null)
        {
            callback.onFailure(-9, message);
        }
        provider.loading = false;
    }

    public void getAdListSucceeded(List data)
    {

        List adList = provider.parseAdList(data);
        provider.pendingTasks = provider.buildAdTasks(adList, true);
        TaskRecordManager.getInstance(context).loadRecords(
                new DianLeTaskCallback(this, context, callback));
    }
}
