/*
 * Shows or hides the editor's attribute menu when a touch is released on the "more" tool of the
 * current module. The first hit builds the tool list through ModuleEditor.buildAttributeViews. If
 * the first tool is editable, its view goes straight onto the canvas; otherwise
 * ModuleEditor.showMenu is called with the list. Whenever a menu layout exists after that step,
 * each hit flips its visibility and the host's menuShown flag together.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.screensaver.view.content.custom.toolview.ManagerMoreTool;

final class ToggleViewListener implements TouchHandler{

	private ModuleEditor host;
	private final ManagerMoreTool hitTester;

	ToggleViewListener(ModuleEditor editor,ManagerMoreTool managerMoreTool)
	{
		this.host = editor;
		this.hitTester = managerMoreTool;
	}

	public final void onTouchDown(int x, int y)
	{
	}

	public final void onTouchMove(int x, int y){
	}

	public final void onTouchUp(int x, int y){
		if (this.hitTester.hitTest(x, y, this.host.module.getBounds().centerX(), this.host.module.getBounds().centerY(), this.host.module.getAngle())){
			if (host.menuLayout == null){
				host.toolList = ModuleEditor.buildAttributeViews(host);
				// This requires buildAttributeViews to return at least one tool.
				BaseToolView viewTool = (BaseToolView) host.toolList.get(0);
				if (viewTool.isEditable()){
					View view = viewTool.getView();
					if (view != null)
						host.canvas.addView(view);
				}else{
					ModuleEditor.showMenu(host, host.toolList);
				}
			}
			if(host.menuLayout!=null){
				// menuShown has to match the layout's visibility, so both are changed in the same
				// branch.
				if(host.menuShown){
					host.menuLayout.setVisibility(View.GONE);
					host.menuShown = false;
				}else{
					host.menuLayout.setVisibility(View.VISIBLE);
					host.menuShown = true;
				}
			}
		}
	}
}
