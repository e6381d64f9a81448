/*
 * Handles the outcome of downloading and applying a resource picked from the menu. On
 * "change_success" it removes the last module from the animation engine's list and passes it to
 * the event handler, together with a record copied from the manager's selected type. In every case
 * it then tells the tool view whether the change succeeded.
 */
package com.fentalix.screensaver.view.content.custom;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.screensaver.view.content.custom.bean.AssemblyRecord;

import java.util.ArrayList;

/**
 * 资源切换回调类
 */
final class AssemblyChangeCallback extends DownloadListener
{
	private MenuCallback outer;
	private final ScreenAssembly assembly;	//元图层

	AssemblyChangeCallback(MenuCallback callback, ScreenAssembly assembly)
	{
		this.outer = callback;
		this.assembly = assembly;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResult(String key, String arg)
	{
		if (arg.equals("change_success"))
		{
			ArrayList modules = outer.owner.animationEngine.getModules();
			// The last entry is taken out of the engine's own list; if the list is empty,
			// remove(-1) throws.
			BaseModule module = (BaseModule) modules.remove(modules.size() - 1);
			
			AssemblyRecord temp = new AssemblyRecord();
			temp.setId(outer.owner.selectedType.getId());
			temp.setType(outer.owner.selectedType.getType());
			temp.setFixedType(outer.owner.selectedType.getFixedType());
			if (outer.owner.eventHandler != null)
			{
				outer.owner.eventHandler.onModuleUpdated(module, temp);
			}
		}

		// The tool view is told about failures too, with false, so it can leave its pending state.
		outer.owner.toolView.onDownloadResult(assembly, arg.equals("change_success"));
	}
}
