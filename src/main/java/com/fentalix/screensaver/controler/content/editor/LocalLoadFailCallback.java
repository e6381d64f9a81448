package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * Reports a failed scan of one class. The listener must be non-null.
 */
final class LocalLoadFailCallback implements Runnable
{
	private final DownloadListener callback;

	LocalLoadFailCallback(LocalResourceScanThread thread, DownloadListener callback)
	{
		this.callback = callback;
	}

	public final void run()
	{
		callback.onResult(null, "assembly_resource_local_loaded_error");
	}
}
