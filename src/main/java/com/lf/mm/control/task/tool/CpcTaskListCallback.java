/*
 * Receives the third-party task list and keeps only the TaskInfo entries whose provider name
 * equals one fixed string. It stores them on the owning CpcTask as cpcTasks, then starts the CPC
 * ad request with the same callback. A list failure is passed straight on, but a JSON or encoding
 * error while requesting ads is only logged, so the callback then hears nothing.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.util.Log;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.TaskInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取CPC任务列表的回调
 * 
 */
final class CpcTaskListCallback implements ResultCallback
{
    private final Context context;
    private final ResultCallback callback;
    private CpcTask owner;

    CpcTaskListCallback(CpcTask cpcTask, final Context context,
            final ResultCallback callback)
    {
        this.owner = cpcTask;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data)
    {

        // data must be a List of TaskInfo; any other type fails here with ClassCastException.
        List<TaskInfo> thirdTasks = (List<TaskInfo>) data;
        Log.d("CPCTaskTuis", "requestThirdTaskData---onSuccess");
        List<TaskInfo> cpcTasks = new ArrayList<TaskInfo>();
        for (TaskInfo taskInfo : thirdTasks)
        {
            if (taskInfo.getProviderName().equals("\u6652\u94c2"))
            {
                cpcTasks.add(taskInfo);
            }
        }
        // cpcTasks is replaced, not merged, before the ad request starts.
        owner.cpcTasks = cpcTasks;
        try
        {
            owner.requestCpcAds(context, callback);
        }
        catch (JSONException e)
        {
            Log.d("CPCTaskTuis", "loadCPCUrl---" + e.toString());
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            Log.d("CPCTaskTuis", "loadCPCUrl---" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Logs the failure and passes it on to the callback.
     */
    @Override
    public void onFailure(int code, String msg)
    {
        Log.d("CPCTaskTuis", "requestThirdTaskData---onErr" + code + "String"
                + msg);
        callback.onFailure(code, msg);
    }
}
