/*
 * Relays download events for one ScreenAssembly to a DownloadListener, updating the assembly's
 * status and progress text as they arrive. When the download ends, a "success" status loads the
 * downloaded assembly. A DownloadFinishTask is then posted to the handler, so the final
 * bookkeeping and the last listener call run on that handler's thread.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Handler;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

final class AssemblyDownloadCallback extends TaskBase
{
	final ScreenAssembly	assembly;
	private final DownloadListener	callback;
	private final Context		context;
	private final Handler		handler;

	AssemblyDownloadCallback(ScreenAssembly assembly, DownloadListener callback, Context context, Handler handler)
	{
		this.assembly = assembly;
		this.callback = callback;
		this.context = context;
		this.handler = handler;
	}

	public final void onStart()
	{
		assembly.setDownloadStatus("downloading");
		callback.onResult(null, "download_start");
	}

	public final void onProgress(Object... progress)
	{
		// Progress arrives as a boxed Integer in the first slot and is stored as decimal text, so
		// 42 becomes "42".
		assembly.setProgress("" + (Integer) progress[0]);
		callback.onResult(null, "downloading");
	}

	public final void onPostResult(Object... result)
	{
		if (((String) result[1]).equals("success"))
		{
			AssemblyTypeXmlParser.loadDownloadedAssembly(context, assembly);
		}
		callback.onStart();
		handler.post(new DownloadFinishTask(this, result, callback));
	}
}
