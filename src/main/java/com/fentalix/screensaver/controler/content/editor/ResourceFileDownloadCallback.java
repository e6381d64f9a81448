package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.controler.tools.TaskBase;

/**
 * Resource-file download of loadResourceFile. Progress goes onto the assembly; on success the
 * description is written and the assembly is cached as local. The status is reported on the
 * center's handler as (assembly id, status).
 */
final class ResourceFileDownloadCallback extends TaskBase
{
	private final AssemblyResourceCenter	owner;
	private final ScreenAssembly			assembly;
	private final DownloadListener			listener;

	ResourceFileDownloadCallback(AssemblyResourceCenter owner, ScreenAssembly assembly, DownloadListener listener)
	{
		this.owner = owner;
		this.assembly = assembly;
		this.listener = listener;
	}

	public final void onStart()
	{
		assembly.setDownloadStatus("downloading");
	}

	public final void onProgress(Object... progress)
	{
		assembly.setProgress("" + (Integer) progress[0]);
	}

	public final void onPostResult(Object... result)
	{
		final String status = (String) result[1];
		if (status.equals("success"))
		{
			AssemblyTypeXmlParser.loadDownloadedAssembly(owner.context, assembly);
			assembly.setDownloadStatus("downloaded");
			AssemblyCache.getInstance().putAssembly(assembly, assembly.getClassId());
		}
		else
		{
			assembly.setDownloadStatus("");
		}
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
