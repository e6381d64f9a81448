package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import app.view.tools.ToastHelper;

import com.fentalix.tool.R;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.view.tools.LoadingDialog;

/**
 * Enters the invitation code of the friend who brought the user in. On success the result code is
 * 150416.
 */
public class BindInvitationCodeActivity extends Activity {

	LoadingDialog loadingDialog;
	EditText inviteCodeInput;
	ToastHelper toaster;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_bind_invitation_code"));
		toaster = new ToastHelper();
		loadingDialog = new LoadingDialog(this, "正在提交...", true, false);
		inviteCodeInput = (EditText) findViewById(R.id(this, "edit_invitation_code"));
		findViewById(R.id(this, "button_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = inviteCodeInput.getText().toString().trim();
				if (code.length() == 0) {
					toaster.show(BindInvitationCodeActivity.this, "请输入邀请码", 0);
					return;
				}
				loadingDialog.show();
				UserInfoManager.getInstance(BindInvitationCodeActivity.this).addInvitationCode(code,
						new BindInvitationCodeCallback(BindInvitationCodeActivity.this, code));
			}
		});
	}

	@Override
	protected void onDestroy() {
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
