/*
 * Handles the save and reset buttons of the password-setting dialog by writing directly into
 * fields of the owning BaseScreenActivity. Saving checks the typed password, stores it, clears the
 * lock modules of the screen layout and closes the dialog. Resetting clears the typed input and
 * the lock modules.
 */
package com.fentalix.screensaver.view.saver;

import android.widget.Toast;

import com.fentalix.screensaver.view.saver.support.PasswordCallback;

final class PasswordSetCallback implements PasswordCallback
{
	private BaseScreenActivity activity;

	PasswordSetCallback(BaseScreenActivity baseScreenActivity)
	{
		this.activity = baseScreenActivity;
	}

	@Override
	public final void onSave()
	{
		// A missing password shows a long toast and stops before any state changes.
		if (this.activity.inputPassword == null)
		{
			Toast.makeText(this.activity, "\u4f60\u8fd8\u6ca1\u6709\u8bbe\u7f6e\u5bc6\u7801", Toast.LENGTH_LONG).show();
			return;
		}
		// Fewer than four characters is rejected: "123" fails here, while "1234" goes on to be
		// saved.
		if (this.activity.inputPassword.length() < 4)
		{
			Toast.makeText(this.activity, "\u8981\u8f93\u5165\u6ee1\u56db\u4f4d\u5bc6\u7801\u54e6", Toast.LENGTH_LONG).show();
			return;
		}
		// The state and saved password are written before customize runs, and the dialog is
		// dismissed before the activity's dialog reference is cleared.
		this.activity.passwordState = "password_set_saving";
		this.activity.savedPassword = this.activity.inputPassword;
		this.activity.customize();
		this.activity.screenSaverLayout.clearLockModules();
		this.activity.passwordDialog.dismiss();
		BaseScreenActivity.clearPasswordDialog(this.activity, null);
		Toast.makeText(this.activity, "\u5bc6\u7801\u4fdd\u5b58\u6210\u529f\uff0c\u8bf7\u8f93\u5165\u5bc6\u7801\u6765\u89e3\u9501", Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onReset()
	{
		// Reset clears only the typed password and the module display; any saved password is left
		// as it was.
		BaseScreenActivity.clearInputPassword(this.activity, null);
		this.activity.screenSaverLayout.clearLockModules();
	}
}
