/*
 * Handles the finished CPC ad download. It reads the stream as text, parses it as JSON and hands
 * each element of the "ads" array to the owning CpcTask's handleAdObject. After that, and in each
 * caught exception, it does three things in order: publishes owner.adList through setTasks,
 * reports success to the callback, and clears the owner's loading flag.
 */
package com.lf.mm.control.task.tool;

import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ResultCallback;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CpcAdDownloadListener implements DownloadListener
{
    private final ResultCallback callback;
    private CpcTask owner;

    CpcAdDownloadListener(CpcTask cpcTask, ResultCallback callback)
    {
        this.owner = cpcTask;
        this.callback = callback;
    }

    public void onDownloadStart(DownloadRequest request)
    {
    }

    public void onDownloadRefresh(DownloadRequest request, int progress)
    {
    }

    public void onDownloadPause(DownloadRequest request)
    {
    }

    @Override
    public void onDownloadOver(int result, DownloadRequest request,
            InputStream in)
    {
        try
        {
            // The result argument is never checked, so the stream is read whatever the download
            // outcome. A null text skips parsing but still publishes the list.
            String content = ScreenResourceManager.readStreamText(in);
            if (content != null)
            {
                JSONObject json = new JSONObject(content);
                Log.d("CPCTaskTuis", "CPC广告数据--->" + json.toString());
                // 解析广告对象
                JSONArray adArr = (JSONArray) json.get("ads");
                // A missing "ads" key makes json.get throw JSONException, and a non-array value
                // makes the cast throw ClassCastException. Both land in the catches below, and any
                // ads handled before the error are kept.
                for (int i = 0; i < adArr.length(); i++)
                {
                    JSONObject item = adArr.getJSONObject(i);
                    owner.handleAdObject(item);
                }
            }
            owner.setTasks(owner.adList);
            callback.onSuccess(true);
            owner.setLoading(false);
        }
        catch (JSONException e)
        {
            // Every catch repeats the success path, so a failed read or parse is reported as
            // success with whatever owner.adList holds.
            owner.setTasks(owner.adList);
            callback.onSuccess(true);
            owner.setLoading(false);
        }
        catch (IOException e)
        {
            owner.setTasks(owner.adList);
            callback.onSuccess(true);
            owner.setLoading(false);
        }
        catch (ParseException e)
        {
            owner.setTasks(owner.adList);
            callback.onSuccess(true);
            owner.setLoading(false);
        }
        catch (ClassCastException e)
        {
            owner.setTasks(owner.adList);
            callback.onSuccess(true);
            owner.setLoading(false);
        }
    }
}
