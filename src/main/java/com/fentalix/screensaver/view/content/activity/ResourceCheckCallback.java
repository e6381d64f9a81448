package com.fentalix.screensaver.view.content.activity;

import android.view.View;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class ResourceCheckCallback implements ResultCallback {
	private CheckResource resource;

	ResourceCheckCallback(CheckResource checkResource) {
		this.resource = checkResource;
	}
	
	/**
	 * msg is compared as a string. On failure, any value not listed below is ignored.
	 */
	public final void onResult(boolean success, Object msg) {
		if (success) {
			resource.refreshList();
		} else if ("server_err".equals(msg)) {
			resource.showError();
		} else if ("download_err".equals(msg)) {
			resource.showWebView();
		} else if ("screen_resource_nomore".equals(msg)) {
			// No more resources: paging stops, the loader is hidden and the end of the list is
			// shown.
			resource.resourceLoaded = true;
			resource.progressView.setVisibility(View.GONE);
			resource.onNoResource(resource.getResourceType());
		}
	}
}
