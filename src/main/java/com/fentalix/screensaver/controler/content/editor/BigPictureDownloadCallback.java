package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

/**
 * Reports the big-picture download. On success the assembly is marked downloaded on the center's handler as (assembly id, status). A null
 * listener is skipped.
 */
final class BigPictureDownloadCallback extends TaskBase
{
	private final AssemblyResourceCenter	owner;
	private final DownloadListener			listener;
	private final ScreenAssembly			assembly;

	BigPictureDownloadCallback(AssemblyResourceCenter owner, DownloadListener listener, ScreenAssembly assembly)
	{
		this.owner = owner;
		this.listener = listener;
		this.assembly = assembly;
	}

	public final void onStart()
	{
	}

	public final void onProgress(Object... progress)
	{
	}

	public final void onPostResult(Object... result)
	{
		final String status = (String) result[1];
		if (status.equals("success"))
			assembly.setDownloadStatus("downloaded");
		owner.handler.post(new Runnable()
		{
			public void run()
			{
				if (listener != null)
					listener.onResult(assembly.getId(), status);
			}
		});
	}
}
