/*
 * Handles the outcome of applying a locally stored assembly type. Only when the result is
 * "change_success" and an event handler is set does it remove the engine's last module and report
 * it, with a record copied from the selected type. Otherwise it does nothing, and the tool view is
 * never notified.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;

import java.util.ArrayList;

/**
 * 资源切换成功的回调类
 */
final class AssemblyChangeSuccessCallback extends DownloadListener
{
	private MenuCallback outer;

	AssemblyChangeSuccessCallback(MenuCallback callback)
	{
		this.outer = callback;
	}
	
	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResult(String key, String arg)
	{
		// The handler check comes first, so without a handler the module list is left untouched.
		if (arg.equals("change_success") && outer.owner.eventHandler != null)
		{
			ArrayList modules = outer.owner.animationEngine.getModules();
			BaseModule module = (BaseModule) modules.remove(modules.size() - 1);
		
			AssemblyRecord temp = new AssemblyRecord();
			temp.setId(outer.owner.selectedType.getId());
			temp.setType(outer.owner.selectedType.getType());
			temp.setFixedType(outer.owner.selectedType.getFixedType());

			outer.owner.eventHandler.onModuleUpdated(module, temp);
		}
	}
}
