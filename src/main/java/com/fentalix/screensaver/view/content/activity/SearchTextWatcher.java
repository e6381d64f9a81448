package com.fentalix.screensaver.view.content.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import java.util.regex.Pattern;

// 搜索输入校验，含非法字符时删除本次输入
final class SearchTextWatcher implements TextWatcher {
	private SearchResourceActivity activity;
	private int lastCount;

	SearchTextWatcher(SearchResourceActivity searchResourceActivity) {
		this.activity = searchResourceActivity;
	}
	
	/**
	 * Any character outside the pattern removes the characters inserted by the last edit, undoing
	 * that edit. An empty field is left alone.
	 */
	public final void afterTextChanged(Editable s) {
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5 \ta-zA-Z0-9]+$");
		if (!pattern.matcher(s).find() && s.length() != 0) {
			s.delete(this.activity.lastPosition, this.activity.lastPosition + this.lastCount);
			this.activity.toastHelper.showToast(this.activity, this.activity.getString(com.fentalix.tool.R.string(
					activity, "toast_input_unillegal")), Toast.LENGTH_LONG);
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// Records where the edit starts and how many characters it inserts so afterTextChanged can remove them.
		this.activity.lastPosition = start;
		this.lastCount = after;
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
