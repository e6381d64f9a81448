/*
 * Receives the outcome of loading cached assembly types. A "custom_assembly_type_local_loaded"
 * result with at least one type fills the tool view and retries binding. An empty cache or any
 * other result sends message 0, which makes DialogHandler show the network dialog.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class AssemblyListCallback extends DownloadListener
{
	private CustomAssemblyManager outer;

	AssemblyListCallback(CustomAssemblyManager manager)
	{
		this.outer = manager;
	}

	@Override
	public final void onStart()
	{

	}

	@Override
	public final void onResult(String key, String arg)
	{
		if (arg.equals("custom_assembly_type_local_loaded"))
		{
			outer.assemblies = outer.repository.getCachedAssemblyTypes();
			if (outer.assemblies.size() == 0)
			{
				outer.handler.sendEmptyMessage(0);
			} else
			{
				outer.toolView.initView(outer.assemblies);
				outer.bindData(null, null);
			}

		} else
		{
			outer.handler.sendEmptyMessage(0);
		}
	}
}
