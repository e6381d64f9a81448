/*
 * Listener for report requests: logs the URL and result code when a download ends and ignores
 * start, pause and progress events. The manager passed in is not stored.
 */
package com.fentalix.view.tools.report;

import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ReportDownloadListener implements DownloadListener
{
	ReportDownloadListener(AdReportManager manager)
	{
	}

	public final void onDownloadOver(int resultCode, DownloadRequest request, InputStream stream) {
		Log.d("CPCAdCenter", "访问了report结束-->"
				+ request.url + resultCode);
	}

	public final void onDownloadPause(DownloadRequest request)
	{
	}

	public final void onDownloadRefresh(DownloadRequest request, int progress)
	{
	}

	public final void onDownloadStart(DownloadRequest request)
	{
	}
}
