/*
 * Receives the loaded path when ScreenEditor.open edits an existing resource, and forwards it to
 * onLoadOver.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.controler.tools.PathCallback;

final class EditLoadListener implements PathCallback {

	private ScreenEditor owner;
	
	EditLoadListener(ScreenEditor owner){
		this.owner = owner;
	}
	
	@Override
	public final void onPathReady(final String path) {
        // Skipped once destroy() has cleared the static instance, so a late load does not touch a
        // discarded editor.
        if (ScreenEditor.instance != null)
        	owner.onLoadOver(path);
        else
            return;
    }
}
