/*
 * Click handler that opens the single-text editing layer. It shows mNormalTextView, fills its
 * field with customText's current text, focuses the field and toggles the soft keyboard.
 * SsTextSaveListener later reads that field back.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.R;

/**
 * 
 * 类描述：点击底部当前的文字时，让文字可编辑
 * 
 */
final class SsTextShowListener implements View.OnClickListener {

	SsTextShowListener(EditSSText editSSText) {
		this.owner = editSSText;
	}

	private EditSSText owner;

	@Override
	public final void onClick(View view) {
		// 点击底部当前的文字时，让文字可编辑
		owner.mNormalTextView.setVisibility(View.VISIBLE);
		final EditText normalEditText = (EditText) owner.mNormalTextView.findViewById(R.id(owner.context,
				"userdefind_edit_text_normal"));
		// Prefilling with the current text means that saving without edits keeps the text as it
		// is.
		normalEditText.setText(owner.customText.getShowText());
		normalEditText.setFocusable(true);
		normalEditText.requestFocus();
		// 出现编辑层时获取焦点并弹出软键盘
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
