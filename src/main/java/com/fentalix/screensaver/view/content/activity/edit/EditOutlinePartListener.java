/*
 * Once an outline part's details have downloaded, prepares the part and opens the matching
 * button-background editor. On "success" it caches the part id under key "6", hands the part to
 * AssemblyEditorManager as outline images, builds a mask bitmap for ScreenshotHolder, clears
 * activity.loading and starts the editor chosen by the password type. Any other result shows a
 * load-failure toast and also clears loading. A null listView skips everything.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSpeechBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSudokuBtnBg;
import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;
import com.fentalix.tool.R;

/**
 * 部件详情下载
 */
final class EditOutlinePartListener extends DownloadListener {

	private EditOutlineActivity activity;

	private final AssemblyPart part;

	EditOutlinePartListener(EditOutlineActivity activity, AssemblyPart part) {
		this.activity = activity;
		this.part = part;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (activity.listView == null)
			return;
		if (result.equals("success")) {
			DataCache.getInstance().putData("6", part.getId());
			AssemblyEditorManager.getInstance(activity).setOutLineImages(activity, part);
			// The returned instance is discarded; this call only comes before the static
			// getShowMaskBitmap.
			PasswordSkinManager.getInstance(activity);
			Bitmap bitmap = PasswordSkinManager.getShowMaskBitmap(part, -1, -1);
			// The mask is stored in the ScreenshotHolder singleton before any editor activity
			// starts.
			ScreenshotHolder.getInstance().setMask(bitmap);
			activity.loading = false;
			AssemblyEditorManager editManager = AssemblyEditorManager.getInstance(activity);
			// Type "2" opens EditSudokuBtnBg, "3" opens EditSpeechBtnBg and "1" opens EditPWBtnBg.
			// Any other type opens nothing, although loading has already been cleared.
			if (editManager.getPasswordType().equals("2")) {
				Intent intent = new Intent(activity, EditSudokuBtnBg.class);
				activity.startActivity(intent);
			} else if (editManager.getPasswordType().equals("3")) {
				Intent intent = new Intent(activity, EditSpeechBtnBg.class);
				activity.startActivity(intent);
			} else if (editManager.getPasswordType().equals("1")) {
				Intent intent = new Intent(activity, EditPWBtnBg.class);
				activity.startActivity(intent);
			}
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string(activity, "edit_outline_load_fail")), Toast.LENGTH_SHORT).show();
			activity.loading = false;
		}
	}

}
