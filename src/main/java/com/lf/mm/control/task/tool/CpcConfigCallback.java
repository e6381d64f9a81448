package com.lf.mm.control.task.tool;

import android.content.Context;
import android.util.Log;

import com.lf.mm.control.callback.ResultCallback;

import java.util.Map;

/**
 * 配置获取的回调
 * 
 */
final class CpcConfigCallback implements ResultCallback
{
    private final Context context;
    private final ResultCallback callback;
    private CpcTask owner;

    /**
     * Runs when the online config fetch finishes. CPC loading continues only if the config enables
     * it; the failure path just logs.
     */
    CpcConfigCallback(CpcTask cpcTask, final Context context,
            final ResultCallback callback)
    {
        this.owner = cpcTask;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data)
    {
        Log.d("CPCTaskTuis", "getOnlineParams--->onSuccess");
        TaskConfigCenter configManager = TaskConfigCenter.getInstance(context);
        Map map = configManager.getParams();
        String status = (String) map.get("cpc");
        Log.d("CPCTaskTuis", "cpc--->" + status);
        // Only the exact string "1" enables CPC. A missing key or any other value means the
        // callback is never called, and a later start may load again.
        if ("1".equals(status))
        {
            owner.loadCpcTasks(context, callback);
        }
        else
        {
            owner.loading = false;
        }
    }

    @Override
    public void onFailure(int code, String msg)
    {
        Log.d("CPCTaskTuis", "getOnlineParams--->onErr" + code + "String"
                + msg);
    }
}
