package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * For type "3", sets the voice photo path. The path uses manager.context, not the broadcast's
 * context.
 */
class AssemblyEditorManager$3 extends BroadcastReceiver {
	private final DownloadListener callback;
	private AssemblyEditorManager manager;

	AssemblyEditorManager$3(AssemblyEditorManager manager, DownloadListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	public void onReceive(Context paramAnonymousContext,
			Intent paramAnonymousIntent) {
		if (manager.getPasswordType().equals("3")) {
			ScreenAssembly assembly = manager.currentAssembly;
			String photoPath = PushUtils.getVoicePhotoPath(manager.currentAssembly, manager.context);
			((ScreenPasswordSkin) assembly).getVoiceSkin().setPhoto(photoPath);
		}
		// Unregisters and reports on every broadcast, whatever the type.
		paramAnonymousContext.unregisterReceiver(manager.receiver);
		callback.onResult(null, null);
	}
}
