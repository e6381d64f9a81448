/*
 * Saves the nine-point lock once, when its save button is clicked. It builds a LockEditor from 0
 * and the nine-lock editor, stores it in activity.lockView, saves it and finishes the activity.
 * Saved blocks repeat clicks.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.editor.LockEditor;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;

final class NineLockSaveClickListener implements View.OnClickListener {

	private EditLockActivity activity;

	private final NineLockViewEditor editor;

	private boolean Saved;

	NineLockSaveClickListener(EditLockActivity activity, NineLockViewEditor editor) {
		this.activity = activity;
		this.editor = editor;
		this.Saved = false;
	}

	@Override
	public void onClick(View view) {
		if (!Saved) {
			Saved = true;
			activity.lockView = LockEditor.getInstance(activity.getApplicationContext(), 0, editor);
			activity.lockView.save();
			activity.finish();
		}
	}

}
