/*
 * Second stage of a DianLe load. From the loaded records it keeps those with one fixed provider
 * name as provider.dianleTasks, then rebuilds provider.adTasks from the ad items stored under the
 * dianle/src download folder. If any tasks were built, it fetches the SDK task list and
 * DianLeTaskListListener finishes the load. Otherwise, and also when loading records fails, it
 * publishes pendingTasks as a success and clears loading.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;

import com.hualfling.DevInit;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.TaskInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 加载侧边任务
final class DianLeTaskCallback implements ResultCallback
{
    private DianLeAdListListener listener;
    private final Context context;
    private final ResultCallback callback;

    DianLeTaskCallback(DianLeAdListListener dianleAdListListener,
            final Context context, final ResultCallback callback)
    {
        listener = dianleAdListListener;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data)
    {
        List tasks = (List) data;
        List dianleTasks = new ArrayList();
        for (TaskInfo taskInfo : (List<TaskInfo>) tasks)
        {
            if (taskInfo.getProviderName().equals("点乐"))
            {
                dianleTasks.add(taskInfo);
            }
        }
        listener.provider.dianleTasks = dianleTasks;

        // This is the folder that parseAdList writes ad items into.
        File pkgFolder = new File(PushUtils.getDownloadFolder(listener.provider
                .getContext()) + "/dianle/src");

        // Passing false keeps locally assembled ads, whose side-task progress the next stage
        // computes.
        listener.provider.adTasks = listener.provider.buildAdTasks(
                listener.provider.loadAdItems(pkgFolder), false);
        if (listener.provider.adTasks != null
                && listener.provider.adTasks.size() != 0)
        {
            DevInit.getTaskAdList(listener.provider.getContext(),
                    new DianLeTaskListListener(listener.provider, callback));
        }
        else
        {
            listener.provider.setTasks(listener.provider.pendingTasks);
            callback.onSuccess(true);
            listener.provider.loading = false;
        }
    }

    @Override
    public void onFailure(int code, String msg)
    {
        listener.provider.setTasks(listener.provider.pendingTasks);
        callback.onSuccess(true);
        listener.provider.loading = false;
    }
}
