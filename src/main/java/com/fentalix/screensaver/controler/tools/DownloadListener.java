package com.fentalix.screensaver.controler.tools;

/**
 * Callback of a resource load: onStart when the work begins, onResult with the key of what was loaded
 * (group id, assembly id, path...) and its status ("success", "download_err", "server_err"...).
 */
public abstract class DownloadListener {

	public DownloadListener() {
	}

	public abstract void onStart();

	public abstract void onResult(String key, String status);
}
