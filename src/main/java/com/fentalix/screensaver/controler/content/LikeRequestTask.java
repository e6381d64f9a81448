/*
 * Sends a fire-and-forget GET that records a like for one resource, run on its own thread by
 * likeAndApprove. The URL carries the resource id and the device id from TelephonyManager. The
 * response code is read and then discarded. Every failure is printed and swallowed, including a
 * null resource, a missing phone service or a refused device-id read.
 */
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

	LikeRequestTask(ScreenSaverSetupManager setupManager, Activity hostActivity,
			CommonResource likedResource)
	{
		this.activity = hostActivity;
		this.resource = likedResource;
	}

	@Override
	public final void run()
	{
		try
		{

			// The activity is used only to reach a context for this service lookup.
			TelephonyManager telephonyManager = (TelephonyManager) this.activity.getWindow().getContext()
					.getSystemService("phone");
			String resourceId = this.resource.getResourceId();
			String imeiParam = "&imei=" + telephonyManager.getDeviceId();
			String likeUrl = "http://203.0.113.10/likeCountLock.html?id=" + resourceId + imeiParam;
			Log.d("ScreenSaverSetupManager", "点赞网址--->" + likeUrl);
			URL url = ServerUrl.url(likeUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try
			{
				connection.setRequestMethod("GET");
				connection.setReadTimeout(5000);
				// The request is not sent until this call forces the connection, so removing it
				// would send nothing.
				connection.getResponseCode();
			} finally
			{
				// The disconnect sits in finally so the connection is released even when the 5000
				// ms read times out.
				connection.disconnect();
			}
			return;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
};
