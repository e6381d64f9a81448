/*
 * Bitmap callback that ignores its result argument. It reinstalls the editor manager's current
 * assembly into a new ScreenMainResourceCenter. It then reads the lock_password_group setting and
 * writes the same value back under that key.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;

/**
 * 
 * 类描述： 重新加载当前组件，并重写密码组设置
 * 
 */
final class PasswordRefreshCallback implements BitmapCallback {

	PasswordRefreshCallback(EditPWColorAndText editPWColorAndText) {
		this.owner = editPWColorAndText;
	}

	private EditPWColorAndText owner;

	@Override
	public final void onResult(Object isAnimationStep) {
		ScreenMainResourceCenter cm = new ScreenMainResourceCenter(owner.context);
		cm.installAssembly(owner.context, AssemblyEditorManager.getInstance(owner.context).getCurrentAssembly(), false);
		// The write-back stores exactly what getString returned, including whatever it returns for
		// a missing key, and it runs after the install call.
		String finalType = SettingsStore.getInstance(owner.context).getString("lock_password_group");
		SettingsStore.getInstance(owner.context).putString("lock_password_group", finalType);
	}

}
