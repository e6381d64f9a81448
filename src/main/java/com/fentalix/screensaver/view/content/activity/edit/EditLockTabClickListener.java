/*
 * Colours the text tab green and the image tab white on every click. It swaps the two layers only
 * when the text layer is not already visible.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.fentalix.screensaver.view.content.custom.toolview.NumberLockDiyEditor;

/**
 * 切换到文字密码选项卡
 */
final class EditLockTabClickListener implements View.OnClickListener {

	private final Button textButton;

	private final Button imageButton;

	private final View textLayer;

	private final View imageLayer;

	private final NumberLockDiyEditor textEditor;

	EditLockTabClickListener(EditLockPreDrawListener listener, Button textButton, Button imageButton, View textLayer, NumberLockDiyEditor textEditor, View imageLayer) {
		this.textButton = textButton;
		this.imageButton = imageButton;
		this.textLayer = textLayer;
		this.textEditor = textEditor;
		this.imageLayer = imageLayer;
	}

	@Override
	public void onClick(View view) {
		textButton.setTextColor(Color.parseColor("#62cf14"));
		imageButton.setTextColor(Color.WHITE);
		// Repeat clicks on the active tab skip this block, so refreshView and focusSelected run
		// only on an actual switch. The text editor is refreshed as it becomes visible, before the
		// image layer is hidden.
		if (textLayer.getVisibility() != View.VISIBLE) {
			textLayer.setVisibility(View.VISIBLE);
			textEditor.refreshView();
			imageLayer.setVisibility(View.INVISIBLE);
			textEditor.focusSelected();
		}
	}

}
