/*
 * Acts as the tool view's data source and routes its requests back to the owning manager. It
 * returns a type's online resources and pages in more from the network, or scans local ones when
 * offline. It applies a chosen downloaded or local assembly to the animation engine, and records
 * save clicks before forwarding onSave. The callbacks it creates read the owner's fields directly.
 */
package com.fentalix.screensaver.view.content.custom;

import android.util.Log;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.local.LocalAssemblyStore;
import com.fentalix.screensaver.view.content.custom.toolview.AssemblyDataSource;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.List;

/**
 * 菜单控制器
 *
 */
final class MenuCallback implements AssemblyDataSource
{
	final CustomAssemblyManager owner;

	MenuCallback(CustomAssemblyManager manager)
	{
		this.owner = manager;
	}
	
	@Override
	public final List getAssemblies(CustomAssemblyType assemblyType)
	{
		// The type whose list was requested last becomes the selected type, even before any of its
		// resources is chosen.
		owner.selectedType = assemblyType;
		return this.owner.repository.getOnlineAssemblies(assemblyType.getClassId());
	}

	@Override
	public final void onSave()
	{
		String modulePage = owner.context.getString(R.string(owner.context, "module_diy"));
		String moduleEvent = owner.context.getString(R.string(owner.context, "module_diy_once"));
		String moduleTag = owner.context.getString(R.string(owner.context, "module_diy_event"));
		// Each save click is logged both as a one-time event and as a repeated event. eventHandler
		// is not checked before the call below.
		DataCollector.getInstance(owner.context).recordOnceEvent(modulePage, moduleEvent, "click_save");
		DataCollector.getInstance(owner.context).recordEvent(modulePage, moduleTag, "click_save");
		owner.eventHandler.onSave();
	}

	@Override
	public final void loadMore(CustomAssemblyType type, int mode)
	{
		if (NetWorkManager.getInstance(owner.context).isNetworkConnected())
		{
			List list = owner.repository.getOnlineAssemblies(type.getClassId());
			int count = 1;
			if (list.size() == 0)
			{
				count = 1;
			} else
			{
				// Pages hold 20 items and start at 1, so this requests the page after those
				// already held. For example, 20 cached items give 19/20+2 = 2, and 21 give 20/20+2
				// = 3. An empty list asks for page 1.
				count = (list.size() - 1) / 20 + 2;
			}
			Log.d("MenuLayoutManager", (new StringBuilder()).append("page--->").append(count).append("pageCount--->")
					.append(20).toString());
			owner.service.loadAssemblyResources(type
					.getClassId(), count, 20, owner.context, new AssemblyLoadCallback(this, type));
		} else
		{
			// Offline, the local scan's result is handled by TypeLoadCallback instead of
			// AssemblyLoadCallback.
			owner.service.scanLocalResources(type.getClassId(), new TypeLoadCallback(owner, type));
		}
	}

	@Override
	public final void onAssemblySelected(ScreenAssembly assembly)
	{
		ModuleFileUtil.downloadResourceAsync(owner.context, assembly, owner.animationEngine,
				new AssemblyChangeCallback(this, assembly));
	}

	@Override
	public final void applyLocalAssembly(CustomAssemblyType type)
	{
		LocalAssemblyStore.applyLocalAssembly(owner.context, type.getId(), owner.animationEngine, new AssemblyChangeSuccessCallback(this));
	}
}
