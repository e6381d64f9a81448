package com.fentalix.screensaver.controler.content;

import com.fentalix.tool.ServerUrl;
import android.app.Activity;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

final class LikeRequestTask implements Runnable
{
	private final Activity activity;
	private final CommonResource resource;

	LikeRequestTask(ScreenSaverSetupManager paramScreenSaverSetupManager, Activity paramActivity,
			CommonResource paramCommonResource)
	{
		this.activity = paramActivity;
		this.resource = paramCommonResource;
	}

	@Override
	public final void run()
	{
		try
		{

			// Needs an Activity with a window. Any failure, including a missing phone service or a
			// network error, is caught and only printed.
			TelephonyManager localTelephonyManager = (TelephonyManager) this.activity.getWindow().getContext()
					.getSystemService("phone");
			String localObject1 = this.resource.getResourceId();
			String str = "&imei=" + localTelephonyManager.getDeviceId();
			String localString = "http://203.0.113.10/likeCountLock.html?id=" + (String) localObject1 + str;
			Log.d("ScreenSaverSetupManager", "点赞网址--->" + localString);
			URL localURL = ServerUrl.url(localString);
			HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
			try
			{
				localHttpURLConnection.setRequestMethod("GET");
				localHttpURLConnection.setReadTimeout(5000);
				// The response code is read only to make the request go out. The status and body are
				// ignored.
				localHttpURLConnection.getResponseCode();
			} finally
			{
				localHttpURLConnection.disconnect();
			}
			return;
		} catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}
};
