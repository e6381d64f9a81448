/*
 * Runs on EditSkinChooseActivity's handler and turns a "result" message into UI changes. For
 * "true", it adds a preview password keyboard matching the stored lock_password_group setting,
 * shows the success and fail layouts, and hides the compress-failure view. For "false", it shows
 * that failure view. Progress is stopped for every message.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.tool.R;

final class SkinResultHandler extends Handler{
	
	private EditSkinChooseActivity activity;
	
	SkinResultHandler(EditSkinChooseActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		Bundle bundle = message.getData();
		String result = bundle.getString("result");
		if (result.equals("true")) {
			String group = SettingsStore.getInstance(this.activity).getString(
					"lock_password_group");
			RelativeLayout layout = (RelativeLayout) this.activity
					.findViewById(R.id(this.activity,
							"edit_choose_skin_password"));
			// "lock_password_number" maps to keyboard type 1 and "lock_password_nine" to type 0;
			// any other group adds no keyboard, but the layouts are still shown.
			if (group.equals("lock_password_number")) {
				PasswordKeyboard keyboard = KeyboardFactory.create(this.activity, 1);
				// The keyboard serves only as a preview, so its keys are disabled and unfocusable
				// and its panel is hidden.
				keyboard.getKeyGroup().setEnabled(false);
				keyboard.getKeyGroup().setFocusable(false);
				keyboard.getPanel().setVisibility(View.GONE);
				layout.addView(keyboard);
			} else if (group.equals("lock_password_nine")) {
				PasswordKeyboard keyboard = KeyboardFactory.create(this.activity, 0);
				keyboard.getKeyGroup().setEnabled(false);
				keyboard.getKeyGroup().setFocusable(false);
				keyboard.getPanel().setVisibility(View.GONE);
				layout.addView(keyboard);
			}
			this.activity.successLayout.setVisibility(View.VISIBLE);
			this.activity.failLayout.setVisibility(View.VISIBLE);
			this.activity.findViewById(R.id(this.activity,"edit_od_skin_compressfail")).setVisibility(View.GONE);
		} else if (result.equals("false")) {
			this.activity.findViewById(R.id(this.activity, "edit_od_skin_compressfail")).setVisibility(View.VISIBLE);
		}
		activity.stopProgress();
	}
}
