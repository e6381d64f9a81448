package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class LocalLoadCallback extends DownloadListener
{
	private CustomAssemblyManager outer;

	LocalLoadCallback(CustomAssemblyManager manager)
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
		// A null or empty type list is treated like a failure: both fall back to the cache.
		if (arg.equals("success"))
		{
			outer.assemblies = outer.repository.getAssemblyTypes();
			if (outer.assemblies == null || outer.assemblies.size() == 0)
			{
				outer.loadCachedAssemblies();
			} else
			{
				outer.toolView.initView(outer.assemblies);
				// The null arguments keep any modules bound earlier and retry the binding.
				outer.bindData(null, null);
			}
		} else
		{
			outer.loadCachedAssemblies();
		}
	}
}
