/*
 * Saves the image-number lock once, when its save button is clicked. It builds a LockEditor from 1
 * and the image editor, stores it in the activity's lockView, saves it and finishes the activity.
 * Saved blocks repeat clicks.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.editor.LockEditor;
import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;

final class ImagesNumberLockSaveClickListener implements View.OnClickListener {

	private EditLockPreDrawListener owner;

	private final ImagesNumberLockEditor editor;

	private boolean Saved;

	ImagesNumberLockSaveClickListener(EditLockPreDrawListener drawListener, ImagesNumberLockEditor editor) {
		this.owner = drawListener;
		this.editor = editor;
		this.Saved = false;
	}

	@Override
	public void onClick(View view) {
		if (!Saved) {
			Saved = true;
			owner.activity.lockView = LockEditor.getInstance(owner.activity.getApplicationContext(), 1, editor);
			owner.activity.lockView.save();
			owner.activity.finish();
		}
	}

}
