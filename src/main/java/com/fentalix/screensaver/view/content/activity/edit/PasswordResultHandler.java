/*
 * Handles the result string that ResultForwarder stores under "result". For "true", it adds a
 * read-only password keyboard to the preview and hides the error view. For "false", it shows the
 * error view. It shows the password layout whatever the result.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.fentalix.tool.R;

final class PasswordResultHandler extends Handler {
	private EditSkinPreviewActivity activity;

	PasswordResultHandler(final EditSkinPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message message) {
		// The data must carry a "result" string. Any value other than "true" or "false" leaves
		// both the keyboard and the error view unchanged.
		final String result = message.getData().getString("result");
		if (result.equals("true")) {
			final Activity host = this.activity;
			final RelativeLayout relativeLayout = (RelativeLayout) host.findViewById(R.id(this.activity, "edit_skin_preview_password"));
			// Adds a read-only keyboard: type 1 for the number password, type 0 for the nine
			// password. The controller is disabled and unfocusable, and the panel is hidden. Other
			// password types add nothing.
			if (this.activity.passwordType.equals("lock_password_number")) {
				PasswordKeyboard keyboard = KeyboardFactory.create(host, 1);
				keyboard.getKeyGroup().setEnabled(false);
				keyboard.getKeyGroup().setFocusable(false);
				keyboard.getPanel().setVisibility(View.GONE);
				relativeLayout.addView(keyboard);
			} else if (this.activity.passwordType.equals("lock_password_nine")) {
				PasswordKeyboard keyboard = KeyboardFactory.create(host, 0);
				keyboard.getKeyGroup().setEnabled(false);
				keyboard.getKeyGroup().setFocusable(false);
				keyboard.getPanel().setVisibility(View.GONE);
				relativeLayout.addView(keyboard);
			}
			this.activity.compressErrView.setVisibility(View.GONE);
		} else if (result.equals("false")) {
			this.activity.compressErrView.setVisibility(View.VISIBLE);
		}
		// Runs for every result, including unknown values.
		this.activity.showPasswordLayout();
	}
}
