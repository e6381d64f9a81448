/*
 * Callbacks through which a module reports show, touch-down, release, tap and hide events to its
 * owner.
 */
package com.fentalix.view.tools.anim.modules;

public interface ModuleListener {
	
	void onShow(BaseModule module);
	
	void onMove(BaseModule module, int x, int y);
	
	void onRelease(BaseModule module);
	
	void onTap(BaseModule module, int x, int y);
	
	void onHide(BaseModule module);
	
}
