/*
 * Bitmap callback that ignores its result argument. It reinstalls the assembly the editor manager
 * currently holds into a new ScreenMainResourceCenter. It then broadcasts an edit_allview_change
 * intent with screen_refresh set to true so listeners refresh the screen.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

/**
 * 
 * 类描述： 重新加载当前组件，并广播通知界面刷新
 * 
 */
final class AllViewRefreshCallback implements BitmapCallback {

	AllViewRefreshCallback(EditPWColorAndText editPWColorAndText) {
		this.owner = editPWColorAndText;
	}

	private EditPWColorAndText owner;

	@Override
	public final void onResult(Object isAnimationStep) {
		ScreenMainResourceCenter cm = new ScreenMainResourceCenter(owner.context);
		// The false flag and the assembly are read at callback time, not at construction, so later
		// edits to the current assembly are included.
		cm.installAssembly(owner.context, AssemblyEditorManager.getInstance(owner.context).getCurrentAssembly(), false);
		Intent mIntent = new Intent("edit_allview_change");
		mIntent.putExtra("screen_refresh", true);
		// The broadcast is sent only after installAssembly returns. Receivers must register for
		// this exact action and read the boolean under the same extra key.
		owner.sendBroadcast(mIntent);
	}

}
