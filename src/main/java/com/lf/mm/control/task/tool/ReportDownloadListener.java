/*
 * Completion listener for report requests: it logs the URL and result code when a request ends and
 * ignores start, pause and progress events. The ReportCenter argument is not stored.
 */
package com.lf.mm.control.task.tool;

import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class ReportDownloadListener implements DownloadListener {
	ReportDownloadListener(ReportCenter center) {
	}

	@Override
	public final void onDownloadOver(int result,
			DownloadRequest download, InputStream content) {
		// The result code is appended directly after the URL, with no separator.
		Log.d("CPCReportCenter", "访问了report结束-->" + download.url+result);
	}

	@Override
	public final void onDownloadStart(DownloadRequest download) {
	}

	@Override
	public final void onDownloadPause(DownloadRequest download) {
	}

	@Override
	public final void onDownloadRefresh(DownloadRequest download, int downloadSize) {
	}
}
