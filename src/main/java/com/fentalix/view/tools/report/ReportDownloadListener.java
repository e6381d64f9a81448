package com.fentalix.view.tools.report;

import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

/**
 * Callback for report requests. It only logs when a request completes and ignores start, pause and
 * progress.
 */
final class ReportDownloadListener implements DownloadListener
{
	/**
	 * The manager argument is not stored.
	 */
	ReportDownloadListener(AdReportManager paramAdReportManager)
	{
	}

	public final void onDownloadOver(int paramInt, DownloadRequest paramDownloadRequest, InputStream paramInputStream) {
		Log.d("CPCAdCenter", "访问了report结束-->"
				+ paramDownloadRequest.url + paramInt);
	}

	public final void onDownloadPause(DownloadRequest paramDownloadRequest)
	{
	}

	public final void onDownloadRefresh(DownloadRequest paramDownloadRequest, int paramInt)
	{
	}

	public final void onDownloadStart(DownloadRequest paramDownloadRequest)
	{
	}
}
