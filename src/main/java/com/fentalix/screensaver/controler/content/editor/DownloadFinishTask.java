/*
 * Runs on the handler after an assembly download ends. On a "success" status it marks the assembly
 * downloaded and stores it in AssemblyCache under its class id. Then, if a listener was given, it
 * reports the assembly's id with the raw status string.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class DownloadFinishTask implements Runnable
{
	private AssemblyDownloadCallback	owner;
	private final Object[]		result;
	private final DownloadListener	callback;

	DownloadFinishTask(AssemblyDownloadCallback assemblyDownloadCallback, Object[] downloadResult, DownloadListener downloadListener)
	{
		this.owner = assemblyDownloadCallback;
		this.result = downloadResult;
		this.callback = downloadListener;
	}

	public final void run()
	{
		if (((String) result[1]).equals("success"))
		{
			owner.assembly.setDownloadStatus("downloaded");
			AssemblyCache.getInstance().putAssembly(owner.assembly, owner.assembly.getClassId());
		}
		if (callback != null)
			callback.onResult(owner.assembly.getId(), (String) result[1]);
	}
}
