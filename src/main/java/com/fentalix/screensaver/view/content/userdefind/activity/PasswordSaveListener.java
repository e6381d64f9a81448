/*
 * Save handler for the password tip editing layer. It reads the correct-password and
 * wrong-password fields, using each field's hint when the field is empty, and passes both texts to
 * the owner's tipboard. It then hides the layer and the soft keyboard, and shows the
 * correct-password text as the current tip.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.tool.R;

/**
 * 
 * 类描述：编辑文字后点击保存，将编辑好的内容展示到界面
 * 
 */
final class PasswordSaveListener implements View.OnClickListener {


	PasswordSaveListener(EditPWColorAndText editPWColorAndText) {
		this.owner = editPWColorAndText;
	}

	private EditPWColorAndText owner;

	@Override
	public final void onClick(View view) {

		final EditText normalEditText = (EditText) owner.headTextEditView.findViewById(R.id(owner.context,
				"userdefind_edit_text_normal"));
		final EditText errorEditText = (EditText) owner.headTextEditView
				.findViewById(R.id(owner.context, "userdefind_edit_text_error"));

		String noramlText = normalEditText.getText().toString();
		// An empty field takes its hint instead. For example, a blank first field yields 密码正确提示 as
		// set by PasswordHintShowListener. The cast requires the hint to be a String.
		if (noramlText.equals("")) {
			noramlText = (String) normalEditText.getHint();
		}
		String errorText = errorEditText.getText().toString();
		if (errorText.equals("")) {
			errorText = (String) errorEditText.getHint();
		}
		// Both hints are pushed before the layer is hidden, so the tipboard holds the new texts
		// even if hiding the keyboard has no effect.
		owner.tipboard.setCorrectHint(noramlText);
		owner.tipboard.setErrorHint(errorText);
		owner.headTextLayout.setVisibility(View.GONE);
		// 编辑文字后点击保存，将编辑好的内容展示到界面
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding runs only while the input method is active, and leaves an already hidden keyboard hidden.
		if (imm.isActive()) {
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		// The visible tip is set last and always uses the correct-password text, never the error
		// text.
		owner.tipboard.setTipText(noramlText);

	}

}
