/*
 * Click handler that opens the pattern line tip editing layer. It shows the owner's
 * textEditLayout, gives the correct text field and the wrong text field their default hints,
 * focuses the first field and toggles the soft keyboard. SudokuLineSaveListener reads both fields
 * back when saving.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.R;

/**
 * 
 * 类描述： 点击底部当前的文字时，让文字可编辑
 * 
 */
final class SudokuLineHintShowListener implements View.OnClickListener {


	SudokuLineHintShowListener(EditSudokuLineColorAndText editSudokuLineColorAndText) {
		this.owner = editSudokuLineColorAndText;
	}

	private EditSudokuLineColorAndText owner;

	@Override
	public final void onClick(View view) {
		// 点击底部当前的文字时，让文字可编辑
		owner.textEditLayout.setVisibility(View.VISIBLE);
		final EditText normalEditText = (EditText) owner.textEditView.findViewById(R.id(owner.context,
				"userdefind_edit_text_normal"));
		final EditText errorEditText = (EditText) owner.textEditView
				.findViewById(R.id(owner.context, "userdefind_edit_text_error"));
		// These hints double as defaults, because the save listener uses a field's hint whenever
		// the field is left empty.
		normalEditText.setHint("密码正确提示");
		errorEditText.setHint("密码错误提示");
		normalEditText.setFocusable(true);
		normalEditText.requestFocus();
		// 出现编辑层时获取焦点并弹出软键盘
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard between shown and hidden instead of always showing
		// it.
		imm.toggleSoftInput(InputMethodManager.RESULT_UNCHANGED_SHOWN, InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
