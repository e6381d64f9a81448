/*
 * Posted to report that assembly resources are loaded: a given listener receives
 * "assembly_resource_loaded" with "success". The center argument is not stored.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceLoadedNotifier implements Runnable
{
	private final DownloadListener listener;

	ResourceLoadedNotifier(AssemblyResourceCenter assemblyResourceCenter, DownloadListener doneListener)
	{
		this.listener = doneListener;
	}

	public final void run()
	{
		if (listener != null)
			listener.onResult("assembly_resource_loaded", "success");
	}
}
