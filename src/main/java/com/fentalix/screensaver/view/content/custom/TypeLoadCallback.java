/*
 * Handles the result of scanning local resources for one type, used offline or when an online
 * fetch returned nothing. "assembly_resource_local_loaded" shows the locally stored resources for
 * the type's class id. "assembly_resource_nomore" re-selects the type, and any other result only
 * updates its status.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class TypeLoadCallback extends DownloadListener
{
	private CustomAssemblyManager outer;
	private final CustomAssemblyType type;

	TypeLoadCallback(CustomAssemblyManager manager, CustomAssemblyType assemblyType)
	{
		this.outer = manager;
		this.type = assemblyType;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResult(String key, String arg)
	{
		if (arg.equals("assembly_resource_local_loaded"))
		{
			ArrayList list = outer.repository.getLocalAssemblies(type.getClassId());
			outer.toolView.showResources(type, list);
		} else
		{
			if (arg.equals("assembly_resource_nomore"))
			{
				outer.toolView.selectType(type);
			} else
			{
				outer.toolView.updateStatus(type);
			}
		}
	}
}
