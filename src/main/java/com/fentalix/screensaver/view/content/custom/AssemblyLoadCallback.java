/*
 * Handles the result of fetching one page of online resources for a type. On "success" it shows
 * the type's online resources for its class id. On failure it scans local resources if nothing has
 * been fetched online yet. Otherwise "assembly_resource_nomore" re-selects the type, and any other
 * result only updates its status.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

/**
 * 从服务端获取下来的动态装配数据
 */
final class AssemblyLoadCallback extends DownloadListener
{
	private MenuCallback outer;
	
	private final CustomAssemblyType type;	//当前装配类型

	AssemblyLoadCallback(MenuCallback callback, CustomAssemblyType type)
	{
		this.outer = callback;
		this.type = type;
	}

	@Override
	public final void onStart()
	{

	}

	/**
	 * 完成了动态装配数据的下载
	 */
	@Override
	public final void onResult(String key, String result)
	{
		if (result.equals("success"))
		{
			ArrayList list = outer.owner.repository.getOnlineAssemblies(type.getClassId());
			outer.owner.toolView.showResources(type, list);
		} else
		{
			// Only an empty online list triggers the local scan, so a failed later page keeps the
			// resources already shown.
			if (outer.owner.repository.getOnlineAssemblies(type.getClassId()).size() == 0)
			{
				outer.owner.service.scanLocalResources(type.getClassId(), new TypeLoadCallback(outer.owner, type));
			} else
			{
				if (result.equals("assembly_resource_nomore"))
				{
					outer.owner.toolView.selectType(type);
				} else
				{
					outer.owner.toolView.updateStatus(type);
				}
			}
		}
	}
}
