/*
 * Completes the first online page request that loadOnline makes, disabling the list while it runs
 * and re-enabling it afterward.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceLoadCallback extends DownloadListener{
	
	private DIYResourceActivity activity;
	
	ResourceLoadCallback(DIYResourceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
		activity.getListView().setEnabled(false);
	}

	@Override
	public void onResult(String classId, String message) {
		if (activity.getListView() == null || activity.getAdapter() == null) {
			return;
		}
		activity.stopLoading();
		if (message.equals("success")) {
			AssemblyDownloader.getInstance();
			int loadedCount = AssemblyCache.getInstance().getOnlineAssemblies(activity.getClassId()).size();
			// Paging ends if the first page held fewer items than pageSize; for example, 12 items
			// with pageSize 20 removes the footer.
			if (loadedCount < activity.pageSize) {
				activity.hasMore = false;
				activity.refreshAdapter();
				activity.removeFooter();
			}
			
		}
		activity.getListView().setEnabled(true);
		// On a download error the list is replaced by the disconnect view set through
		// setRefreshView; any other result refreshes the header.
		if (message.equals("download_err")) {
			activity.getListView().setVisibility(View.GONE);
			activity.netDisconnectView.setVisibility(View.VISIBLE);
		} else {
			activity.updateHeader();
		}
	}
	
}
