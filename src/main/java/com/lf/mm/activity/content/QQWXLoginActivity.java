package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.R;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.view.tools.LoadingDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Sign-in with QQ, WeChat or the phone. The extra "jump" picks the screen after a QQ or WeChat
 * sign-in (see LoginResultCallback).
 */
public class QQWXLoginActivity extends Activity {

	LoadingDialog loadingDialog;
	ResultCallback loginCallback = new LoginResultCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_login"));
		findViewById(R.id(this, "login_qq")).setOnClickListener(new PlatformLoginListener(this, SHARE_MEDIA.QQ));
		findViewById(R.id(this, "login_wechat")).setOnClickListener(new PlatformLoginListener(this, SHARE_MEDIA.WEIXIN));
		findViewById(R.id(this, "login_phone")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(QQWXLoginActivity.this, BindPhoneActivity.class));
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
