/*
 * Lazily created singleton that reads stored display or click report entries as JSON from
 * LogRecordManager and sends one report download request for each URL through DownloadManager.
 * Each request gets a ReportDownloadListener, which only logs the result.
 */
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

public final class AdReportManager{
	private static AdReportManager instance;
	private Context context;
	
	private AdReportManager(Context ctx){
		new Handler();
		// Only the application context is kept.
		this.context = ctx.getApplicationContext();
	}
	
	/**
	 * The first call's context is kept; contexts passed on later calls are ignored.
	 */
	public static AdReportManager getInstance(Context ctx){
		if (instance == null) instance = new AdReportManager(ctx);
		return instance;
	}
	
	public final void sendReports(String reportType) throws JSONException{
		ArrayList reportList = new ArrayList();
		String reportsJson = null;
		JSONArray jsonArray = null;
		int i = 0;
		// Display reports are an array of objects with a "reporturl" field; click reports are an
		// array of plain URL strings. Any other type returns without sending.
		if ("type_display".equals(reportType)) {
			reportsJson = ((LogRecordManager) null).getDisplayReports();
			// Text that is not valid JSON throws JSONException to the caller before any request is
			// sent.
			jsonArray = new JSONArray(reportsJson);
			while (i < jsonArray.length()) {
				reportList.add((String) ((JSONObject)jsonArray.get(i)).get("reporturl"));
				i++;
			}
		} else if ("type_click".equals(reportType)) {
			reportsJson = ((LogRecordManager) null).getClickReports();
			jsonArray = new JSONArray(reportsJson);
			while (i < jsonArray.length()) {
				reportList.add((String) jsonArray.get(i));
				i++;
			}
		} else return;
			for (int index = 0; index < reportList.size(); index++) {
				DownloadRequest request = new DownloadRequest();
				// isReport marks the request as a report hit rather than a file download.
				request.isReport = true;
				request.id = (System.currentTimeMillis() + "");
				request.id = (System.currentTimeMillis() + "");
				request.url = ((String)reportList.get(index));
				Log.d("CPCAdCenter", "访问了report-->"
						+ request.url);
				// Each URL gets its own task and listener.
				DownloadManager.getInstance(context).createTask(request,new ReportDownloadListener(this));
			}
	}
}
