/*
 * Shows the password-type settings screen and hands clicks on its three controls (the
 * modify-password row, the modify-skin row and the back button) to
 * PasswordChangeTypeClickListener. Each control gets its own listener instance bound to this
 * activity, so telling the controls apart is left to that listener.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.tool.R.id;
import static com.fentalix.tool.R.layout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class PasswordChangeTypeActivity extends Activity {
	ImageView backButton;
	RelativeLayout modifyPasswordLayout ,modifySkinLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout(this, "activity_password_set_type"));
		modifyPasswordLayout = (RelativeLayout) findViewById(id(this,"modify_password_layout"));
		modifySkinLayout = (RelativeLayout) findViewById(id(this,"modify_password_skin_layout"));
		backButton = (ImageView) findViewById(id(this,"password_set_type_back"));
		modifyPasswordLayout.setOnClickListener(new PasswordChangeTypeClickListener(this));
		modifySkinLayout.setOnClickListener(new PasswordChangeTypeClickListener(this));
		backButton.setOnClickListener(new PasswordChangeTypeClickListener(this));
	}

}
