package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.Iterator;

/**
 * For type "2", every nine-grid button gets the same press picture path. Any action triggers this.
 */
class AssemblyEditorManager$2 extends BroadcastReceiver {

	private final DownloadListener callback;
	private AssemblyEditorManager manager;

	AssemblyEditorManager$2(AssemblyEditorManager manager, DownloadListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context paramAnonymousContext,
			Intent paramAnonymousIntent) {
		if (manager.getPasswordType().equals("2")) {
			String str = PushUtils.getNinePressPath(
					manager.currentAssembly, paramAnonymousContext);
			// currentAssembly must be a ScreenPasswordSkin here.
			ScreenPasswordSkin locat = (ScreenPasswordSkin) manager.currentAssembly;
			Iterator ite = locat.getNineSkin().getButtons().iterator();
			while (ite.hasNext()) {
				((PasswordButton) ite.next()).setPicturePress(str);
			}
		}
		// Unregistering a receiver that is not registered throws IllegalArgumentException.
		paramAnonymousContext.unregisterReceiver(manager.receiver);
		callback.onResult(null, null);
	}
}
