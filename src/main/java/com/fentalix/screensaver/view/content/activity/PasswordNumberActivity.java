/*
 * Screen for setting or checking a numeric lock password, driven by a PasswordKeyboard that
 * reports back through onComplete and onSubmit. Intent extras pick the mode: with
 * lock_has_password set, the stored number is loaded and the entry is first checked against it,
 * and lock_go decides where a match leads. A submitted password is written to SettingsStore as the
 * number password and selected as the active lock group. Subclasses swap the layout through
 * initLayout.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.tool.R.id;
import static com.fentalix.tool.R.layout;
import static com.fentalix.tool.R.string;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.view.tools.ImageKey;
import com.fentalix.screensaver.view.tools.OnPasswordListener;
import com.fentalix.screensaver.view.tools.PasswordKeyboard;
import com.umeng.analytics.MobclickAgent;

public class PasswordNumberActivity extends Activity implements OnPasswordListener {
	private PasswordKeyboard keyboard;
	private TextView hintText;
	private ImageKey okButton;
	private ImageKey cancelButton;
	private String firstPassword;
	private String lockGo;
	private boolean fromDiy;
	private String hasPassword;
	private String extraKey;
	private int editFromSkin;

	/**
	 * Writes the number under lock_password_number and makes it the active lock type by pointing
	 * lock_password_group at that key, then toasts the new value.
	 */
	private void savePassword(final String message) {
		SettingsStore.getInstance(this).putString("lock_password_number", message);
		SettingsStore.getInstance(this).putString("lock_password_group", "lock_password_number");
		Toast.makeText(
				this,
				String.valueOf(getResources().getString(
						string(this, "toast_password_num_set_success")))
						+ message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns to new-password entry: shows the OK/Cancel keys again and clears firstPassword, so
	 * onComplete ignores later input until a stored password is loaded again.
	 */
	private void resetInput() {
		okButton.setVisibility(View.VISIBLE);
		cancelButton.setVisibility(View.VISIBLE);
		hintText.setText(getResources().getString(string(this, "password_typenewpassword")));
		firstPassword = null;
		keyboard.clearInput();
	}

	/**
	 * Layout hook called by onCreate before any view lookups; subclasses override it to supply a
	 * different layout with the same ids.
	 */
	void initLayout() {
		setContentView(layout(this, "activity_lock_password_set"));
	}

	/**
	 * Does anything only while firstPassword is set, which onCreate does just in verification
	 * mode. A match follows lock_go: nine opens pattern setup and closes, no clears the lock type
	 * and closes, and number or a missing lock_go resets to new entry. Any other lock_go value
	 * does nothing. A mismatch clears the keys and toasts.
	 */
	@Override
	public void onComplete(final String input) {
		if (firstPassword != null) {
			if (input.equals(firstPassword)) {
				if (lockGo != null) {
					if (lockGo.equals("lock_password_nine")) {
						startActivity(new Intent(this, LockPatternSetActivity.class));
						finish();
					} else if (lockGo.equals("lock_password_no")) {
						SettingsStore.getInstance(this).putString("lock_password_group",
								"lock_password_no");
						finish();
					} else if (lockGo.equals("lock_password_number")) {
						resetInput();
					}
				} else {
					resetInput();
				}
			} else {
				keyboard.clearInput();
				Toast.makeText(
						this,
						getResources().getString(
								string(this, "password_passwordnotmatch")),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DataCollector.getInstance(this).recordEvent("PasswordSkin", "ShowPasswordSkin");
		// Must run before the findViewById calls below, or they find no views.
		initLayout();
		// Restores the controller's state from the saved bundle; onSaveInstanceState writes it
		// through forwardBundle.
		ScreenSaverController.getInstance((Context) this).processBundle(savedInstanceState);
		if (getIntent().getExtras() != null) {
			extraKey = getIntent().getExtras().getString("key");
			hasPassword = getIntent().getExtras().getString("lock_has_password");
			lockGo = getIntent().getExtras().getString("lock_go");
		}
		// The default 0 means the screen was not opened from skin editing, so onSubmit sets no
		// result.
		editFromSkin = getIntent().getIntExtra("edit_from_edit_skin", 0);
		fromDiy = getIntent().getBooleanExtra("password_from_diy", false);
		keyboard = ((PasswordKeyboard) findViewById(id(this, "password_keyboard_main")));
		hintText = ((TextView) findViewById(id(this, "keyboard_text")));
		hintText.setTextColor(Color.BLACK);
		hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		okButton = (ImageKey) findViewById(id(this, "lock_password_set_btn_ok"));
		cancelButton = (ImageKey) findViewById(id(this, "lock_password_set_btn_cancel"));
		keyboard.setOnPasswordListener(this);
		keyboard.setSettingMode(true);
		keyboard.getStatusView().setShowDigits(true);
		findViewById(id(this, "lock_password_set_back")).setOnClickListener(new PasswordNumberCloseListener(this));
		// Verification mode: the stored number becomes the value to match, and OK/Cancel stay
		// hidden until a match calls resetInput.
		if (hasPassword != null) {
			hintText.setText(getResources().getString(
					string(this, "password_type_oldnumber_password")));
			firstPassword = SettingsStore.getInstance(this).getString("lock_password_number");
			okButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
		} else {
			hintText.setText(getResources().getString(string(this, "password_typenewpassword")));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.getInstance(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The controller's state goes into the bundle before the base class saves its own.
		ScreenSaverController.getInstance((Context) this).forwardBundle(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onSubmit(final String password) {
		// Any nonzero edit_from_edit_skin value returns result code 100 to the caller.
		if (editFromSkin != 0) {
			setResult(100);
		}
		// When a key extra is present, the submit saves nothing and the screen stays open.
		if (extraKey == null) {
			// First-time setup saves and closes, opening the skin screen unless the DIY flow
			// launched it. Changing an existing password instead saves and brings SettingsActivity
			// to the front, clearing the activities above it, without finishing here.
			if (hasPassword == null) {
				savePassword(password);
				if (!fromDiy) {
					startActivity(new Intent(this, PasswordSkinActivity.class));
				}
				finish();
			} else {
				savePassword(password);
				Intent intent = new Intent(this,
						SettingsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
		}
	}
}
