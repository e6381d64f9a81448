/*
 * Reports the end of a preview download started by CustomAssemblyType.getSmallPre, passing the
 * type's id and the status string from the second result slot. Nothing is posted, so the listener
 * runs on the thread that delivers the result.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.download.DownloadCallback;

final class SmallPreviewCallback implements DownloadCallback
{
	private CustomAssemblyType	type;
	private final DownloadListener		callback;

	SmallPreviewCallback(CustomAssemblyType customAssemblyType, DownloadListener downloadListener)
	{
		this.type = customAssemblyType;
		this.callback = downloadListener;
	}

	public final void onDownloadResult(Object... params)
	{
		if (callback != null)
			callback.onResult(type.getId(), (String) params[1]);
	}
}
