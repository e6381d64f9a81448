/*
 * Builds the lock password editors the first time the target FrameLayout is about to draw, because
 * they need its measured width and height. It stacks an image-password editor and a hidden
 * text-password editor in the layout, and it stores the text editor in activity.lockEditor. It
 * then wires the image tab, text tab and save buttons, and unregisters itself so the setup runs
 * only once.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;

import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;
import com.fentalix.screensaver.view.content.custom.toolview.NumberLockDiyEditor;
import com.fentalix.tool.R;

final class EditLockPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	/**
	 * Package-visible so that ImagesNumberLockSaveClickListener can reach the activity through
	 * this object.
	 */
	EditLockActivity activity;

	private final FrameLayout layout;

	EditLockPreDrawListener(EditLockActivity activity, FrameLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public boolean onPreDraw() {
		// 加载用于编辑图片密码和文字密码的控件
		final ImagesNumberLockEditor imageEditor = ImagesNumberLockEditor.getInstance();
		// The text editor is built from the lock data held by the image editor singleton.
		final NumberLockDiyEditor textEditor = new NumberLockDiyEditor(imageEditor.getLockData(), null, activity.getApplicationContext());
		activity.lockEditor = textEditor;

		// 将编辑控件加载到界面中
		View imageEditorView = imageEditor.createView();
		imageEditor.bindView((ViewGroup) imageEditorView, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		layout.addView(imageEditorView, -1, -1);
		View textEditorView = textEditor.createView();
		textEditorView.setVisibility(View.INVISIBLE);
		textEditor.bindView((ViewGroup) textEditorView, layout.getMeasuredWidth(), layout.getMeasuredHeight());
		layout.addView(textEditorView, -1, -1);
		// 加载用于设置图片密码和文字密码的选项卡和保存按钮
		Button setImageButton = (Button) activity.rootLayout.findViewById(R.id(activity.getApplicationContext(), "edit_image"));
		Button setTextButton = (Button) activity.rootLayout.findViewById(R.id(activity.getApplicationContext(), "edit_text"));
		Button editSaveButton = (Button) activity.rootLayout.findViewById(R.id(activity.getApplicationContext(), "edit_ok"));
		// The image tab starts highlighted in green, matching the image editor being the visible
		// layer.
		setImageButton.setTextColor(Color.parseColor("#62cf14"));
		setImageButton.setOnClickListener(new EditLockImageTabClickListener(this, setImageButton, setTextButton, imageEditorView, textEditorView));
		setTextButton.setOnClickListener(new EditLockTabClickListener(this, setTextButton, setImageButton, textEditorView, textEditor, imageEditorView));
		editSaveButton.setOnClickListener(new ImagesNumberLockSaveClickListener(this, imageEditor));

		// 删除自身
		layout.getViewTreeObserver().removeOnPreDrawListener(this);
		// Returning false cancels this drawing pass, so the next pass draws the views just added.
		return false;
	}

}
