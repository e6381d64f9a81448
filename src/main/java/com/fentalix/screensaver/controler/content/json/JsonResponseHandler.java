/*
 * Turns a finished download into a parsed JSON result. Only status code -3 is read as a reply:
 * when its "status" is "ok", the subclass's onDataReceived gets a reader on "data", or on the
 * whole reply when "data" is absent. A non-ok status, a read or parse failure and any other status
 * code each post a task to the main-looper handler, and that task calls the ResultCallback with
 * false.
 */
package com.fentalix.screensaver.controler.content.json;

import android.content.Context;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;

import java.io.InputStream;

import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JsonResponseHandler implements DownloadListener
{
	/**
	 * Package-visible so the posted error tasks can reach it; those tasks check it for null.
	 */
	ResultCallback	listener;
	private Handler	handler;

	public JsonResponseHandler(ResultCallback handler, Context context)
	{
		this.handler = new Handler(context.getMainLooper());
		this.listener = handler;
	}

	public abstract void onDataReceived(int statusCode, final JsonReader dataReader);

	public void onDownloadOver(int statusCode, DownloadRequest request, InputStream inputStream)
	{
		if (-3 == statusCode)
		{
			// 正常数据
			try
			{
				String responseText = PushUtils.readStreamText(inputStream);
				// A reply whose top level is not an object fails this cast and goes to
				// ParseErrorTask.
				JSONObject root = (JSONObject) new JSONTokener(responseText).nextValue();
				JsonReader reader = new JsonReader(root);
				String status = reader.optString("status", "error", false);
				if (status.equals("ok"))
				{
					// 处理完成
					JSONObject data = reader.optJSONObject("data", null, false);
					// Unlike the error paths, this call runs on the thread that delivered the
					// download, not through the handler.
					onDataReceived(statusCode, 
							data != null ? new JsonReader(data) : reader);
				}
				else
				{
					// server回应出错
					String errorMessage = reader.optString("message", "未知错误", false);
					handler.post(new ErrorMessageTask(this, errorMessage));
				}

			}
			catch (Exception e)
			{
				handler.post(new ParseErrorTask(this, e));
			}
		}
		else
		{
			// 网络或服务器错误
			handler.post(new NetworkErrorTask(this, statusCode));
		}
	}

	public void onDownloadRefresh(DownloadRequest request, int percent)
	{}

	public void onDownloadStart(DownloadRequest request)
	{}

	public void onDownloadPause(DownloadRequest request)
	{}

}
