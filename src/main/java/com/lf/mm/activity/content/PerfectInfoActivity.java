package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import app.view.tools.ToastHelper;

import com.fentalix.tool.R;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.mm.view.tools.LoadingDialog;

/**
 * Completes the profile of the user: nickname, sex and birthday.
 */
public class PerfectInfoActivity extends Activity {

	boolean isActive;
	ToastHelper toast;
	Context context;
	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		isActive = true;
		toast = new ToastHelper();
		setContentView(R.layout(this, "ssmm_activity_perfect_info"));
		progressDialog = new LoadingDialog(this, "正在提交...", true, false);
		final User user = UserInfoManager.getInstance(this).getUser();
		final EditText nickInput = (EditText) findViewById(R.id(this, "edit_nick"));
		final EditText birthdayInput = (EditText) findViewById(R.id(this, "edit_birthday"));
		final RadioButton maleButton = (RadioButton) findViewById(R.id(this, "radio_male"));
		final RadioButton femaleButton = (RadioButton) findViewById(R.id(this, "radio_female"));
		nickInput.setText(user.getName());
		birthdayInput.setText(user.getBirthday());
		maleButton.setChecked("1".equals(user.getSex()));
		femaleButton.setChecked("2".equals(user.getSex()));
		findViewById(R.id(this, "button_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nick = nickInput.getText().toString().trim();
				if (nick.length() == 0) {
					toast.show(context, "请输入昵称", Toast.LENGTH_SHORT);
					return;
				}
				user.setName(nick);
				user.setBirthday(birthdayInput.getText().toString().trim());
				user.setSex(maleButton.isChecked() ? "1" : femaleButton.isChecked() ? "2" : user.getSex());
				progressDialog.show();
				UserInfoManager.getInstance(context).updateUserInfo(new PerfectInfoCallback(PerfectInfoActivity.this));
			}
		});
	}

	@Override
	protected void onDestroy() {
		isActive = false;
		progressDialog.dismiss();
		super.onDestroy();
	}
}
