package com.fentalix.screensaver.view.content.activity;

import android.view.KeyEvent;
import android.view.View;

// 键盘监听器
final class EnterKeyListener implements View.OnKeyListener {
	private SearchResourceActivity activity;

	EnterKeyListener(SearchResourceActivity searchResourceActivity) {
		this.activity = searchResourceActivity;
	}
	
	public final boolean onKey(View v, int keyCode,
					KeyEvent event) {
		boolean handled = false;
		// Only the press triggers the search and is consumed, not the release.
		if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			// 执行更新列表操作
			activity.searchButton.performClick();
			handled = true;
		}
		return handled;
	}
}
