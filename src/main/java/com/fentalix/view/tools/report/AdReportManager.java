package com.fentalix.view.tools.report;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.tools.log.LogRecordManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that turns stored report records into URL requests queued on the shared
 * DownloadManager.
 */
public final class AdReportManager{
	private static AdReportManager instance;
	private Context context;
	
	private AdReportManager(Context paramContext){
		new Handler();
		// The application context is kept so the singleton does not hold on to an Activity.
		this.context = paramContext.getApplicationContext();
	}
	
	public static AdReportManager getInstance(Context paramContext){
		// Not synchronized; only the context of the first caller is ever used.
		if (instance == null) instance = new AdReportManager(paramContext);
		return instance;
	}
	
	public final void sendReports(String reportType) throws JSONException{
		ArrayList reportList = new ArrayList();
		String str = null;
		JSONArray jsonArray = null;
		int i = 0;
		// Display records are JSON objects with a "reporturl" field, while click records are plain
		// URL strings. Any other type returns without sending anything.
		if ("type_display".equals(reportType)) {
			str = ((LogRecordManager) null).getDisplayReports();
			jsonArray = new JSONArray(str);
			while (i < jsonArray.length()) {
				reportList.add((String) ((JSONObject)jsonArray.get(i)).get("reporturl"));
				i++;
			}
		} else if ("type_click".equals(reportType)) {
			str = ((LogRecordManager) null).getClickReports();
			jsonArray = new JSONArray(str);
			while (i < jsonArray.length()) {
				reportList.add((String) jsonArray.get(i));
				i++;
			}
		} else return;
			for (int j = 0; j < reportList.size(); j++) {
				DownloadRequest localDownloadRequest = new DownloadRequest();
				localDownloadRequest.isReport = true;
				// Id and name come from the clock, so requests queued in the same millisecond
				// share them.
				localDownloadRequest.id = (System.currentTimeMillis() + "");
				localDownloadRequest.id = (System.currentTimeMillis() + "");
				localDownloadRequest.url = ((String)reportList.get(j));
				Log.d("CPCAdCenter", "访问了report-->"
						+ localDownloadRequest.url);
				DownloadManager.getInstance(context).createTask(localDownloadRequest,new ReportDownloadListener(this));
			}
	}
}
