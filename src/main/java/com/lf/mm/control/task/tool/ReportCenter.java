/*
 * Process-wide singleton that sends report requests: for each URL parsed from a ReportUrlList, it
 * gives DownloadManager one DownloadRequest with a ReportDownloadListener, which only logs the
 * result.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;

import java.util.ArrayList;

import org.json.JSONException;

/**
   依次访问上报链接
 */
public final class ReportCenter {
	private Context context;
	private static ReportCenter instance;

	private ReportCenter(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed is kept for the object's lifetime; contexts given on later calls
	 * are ignored.
	 */
	public static ReportCenter getInstance(Context context) { 
		if(instance==null) {
			instance = new ReportCenter(context);
		}
		return instance;
	}

	public final void sendReports(ReportUrlList reportList)
		throws JSONException {
		// The list must already have been set up with a type and a task, or parsing fails.
		ArrayList reportUrls = reportList.parseReportUrls();
		for(int i = 0;i < reportUrls.size(); i++){
			DownloadRequest request = new DownloadRequest();
			request.cpcFormat = true;
			request.id = System.currentTimeMillis()+"";
			request.id = System.currentTimeMillis()+"";
			request.url = (String)reportUrls.get(i);
			
			Log.d("CPCReportCenter", "访问了report-->" + request.url);
			DownloadManager.getInstance(this.context).createTask(request, new ReportDownloadListener(this));
		}
	}
}
