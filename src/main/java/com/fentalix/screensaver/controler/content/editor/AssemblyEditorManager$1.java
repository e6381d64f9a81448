package com.fentalix.screensaver.controler.content.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.NinePasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.NumberPasswordPart;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.io.File;

/**
 * Handles the screenshot-finished broadcast and afterwards unregisters manager.receiver.
 */
class AssemblyEditorManager$1 extends BroadcastReceiver {
	
	private final DownloadListener callback;
	private final AssemblyPart part;
	private AssemblyEditorManager manager;

	AssemblyEditorManager$1(AssemblyEditorManager manager, AssemblyPart param, DownloadListener callback) {
		this.manager = manager;
		part = param;
		this.callback = callback;
	}

	@Override
	public void onReceive(Context paramAnonymousContext,
			Intent paramAnonymousIntent) {
		if (paramAnonymousIntent.getAction().equals(
				"com.fentalix.screensaver.view.content.userdefind.screenshot.finished")) {
			// For the "number" extra, "one" sets this button's normal picture, and "more" applies
			// one screenshot to all buttons. Any other value changes nothing.
			String str2 = paramAnonymousIntent.getStringExtra("number");
			if (manager.getPasswordType().equals("1")) {
				if ((str2 != null) && (str2.equals("one"))){
					// In this branch, part must be a PasswordButton.
					String picturePath = new String(PushUtils.getNumberButtonPath(
							manager.currentAssembly, part, paramAnonymousContext));
					((PasswordButton) part).setPictureNormal(picturePath);
				}
				if ((str2 != null) && (str2.equals("more"))) {
					// The "useAll" sign is set before the screenshot is applied.
					part.setSign("useAll");
					NumberPasswordPart.applyScreenshot(manager.currentAssembly, PushUtils
							.getNumberButtonPathWithSuffix(manager.currentAssembly,
									part, paramAnonymousContext, "useAll"));

					File localFile1;
					// The plain screenshot file then replaces any file at the "useAll" path.
					// Errors here are ignored.
					try {
						localFile1 = new File(PushUtils.getNumberButtonPath(
								manager.currentAssembly, part,
								paramAnonymousContext));
						File localFile2 = new File(
								PushUtils.getNumberButtonPathWithSuffix(
										manager.currentAssembly, part,
										paramAnonymousContext, "useAll"));
						if (localFile2.exists()) {
							localFile2.delete();
						}
						localFile1.renameTo(localFile2);
					} catch (Exception localException) {

					}
				}
				// Type "1" reports the extra, which may be null, and returns before the unregister
				// below.
				callback.onResult(str2,
						(String) null);
				return;
			}
			// Type "2" applies the nine-grid picture. Other types, and other actions, only
			// unregister and report "".
			if (manager.getPasswordType().equals("2")) {
				NinePasswordPart.applyPicture(PushUtils.getNineNormalPath(
						manager.currentAssembly, paramAnonymousContext),
						manager.currentAssembly);
			}
			
		}
		paramAnonymousContext.unregisterReceiver(manager.receiver);
		callback.onResult("", null);
	}
}
