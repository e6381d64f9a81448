/*
 * Keeps a network-derived timestamp for the app. getInstance creates the single instance, which
 * starts a "trackTime" AsyncEventProcessor, registers a SaveTime$InnerReceiver for connectivity
 * broadcasts and, if a network is already connected, posts a SyncTimeTask. syncNetworkTime stores
 * the adjusted server time in syncedTime and posts TimeSyncedTask; now() reads it.
 */
package com.lf.controler.tools;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fentalix.tool.ServerUrl;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.net.URL;
import java.net.URLConnection;
import java.util.TimeZone;

public class SaveTime {

	private boolean ready;
	AsyncEventProcessor queue;
	/**
	 * 0 means no sync has succeeded yet, and now() then falls back to the system clock.
	 */
	long syncedTime;
	private Context appContext;
	private static SaveTime instance;

	public SaveTime() {
	}

	private SaveTime(Context context) {
		ready = false;
		appContext = context.getApplicationContext();
		queue = new AsyncEventProcessor("trackTime");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		appContext.registerReceiver(new SaveTime$InnerReceiver(this), filter);
		NetWorkManager manager = NetWorkManager.getInstance(context);
		if (manager.isNetworkConnected())
			queue.post(new SyncTimeTask(this));
	}

	public static synchronized SaveTime getInstance(Context context)
	{
		if (instance == null) {
			instance = new SaveTime(context);
		}
		return instance;
	}
	
	/**
	 * Example traces: tag "unlock_nine" with extras gives "attributes,music"; tag "album" gives
	 * ",album" and "unlock_group" gives ",music", both starting with a comma because the first
	 * branch leaves the string empty.
	 */
	public static String buildTrackTags(BaseModule baseModule)
	{
		String string="";
		if (baseModule.getExtras().size()==0 || baseModule.getTagName().equals("album") || baseModule.getTagName().equals("unlock_group")) {
			
		}else {
			string = "attributes";
		}
		if (baseModule.getTagName().equals("unlock_group") || baseModule.getTagName().equals("unlock_nine") || baseModule.getTagName().equals("unlock_number")) {
			string += ",music";
		}
		
		if (baseModule.getTagName().equals("album")) {
			string += ",album";
		}
		return string;
	}

	/**
	 * 从网络响应头读取时间,按东八区与本地时区的差值换算后保存
	 */
	static void syncNetworkTime(SaveTime time) {
		try {
			URLConnection connection = ServerUrl.url("http://www.baidu.com").openConnection();
			connection.connect();
			// getDate() is 0 when the response has no Date header, in which case syncedTime ends
			// up as -offset.
			time.syncedTime = connection.getDate();
			connection.getInputStream().close();
			TimeZone serverZone = TimeZone.getTimeZone("Asia/Shanghai");
			TimeZone localZone = TimeZone.getDefault();
			// Raw offsets ignore daylight saving; e.g. a UTC+1 device gets 28,800,000 − 3,600,000
			// = 25,200,000 ms subtracted.
			long offset = serverZone.getRawOffset() - localZone.getRawOffset();
			time.syncedTime -= offset;
			time.queue.post(new TimeSyncedTask(time));
		} catch (Exception e) {
		}
	}
	
	 /**
	  * Returns the stored sync value unchanged, so repeated calls give the same instant until
	  * another sync writes it.
	  */
	 public final long now()
	    {
	        if(syncedTime == 0L)
	            return System.currentTimeMillis();
	        else
	            return syncedTime;
	    }
}
