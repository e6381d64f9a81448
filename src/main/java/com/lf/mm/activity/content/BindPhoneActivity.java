package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.view.tools.ToastHelper;

import com.fentalix.tool.R;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.profile.model.User;
import com.lf.mm.control.profile.service.VerifyCodeService;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.view.tools.imagecache.ImageRequestFactory;

/**
 * Binds a phone number with a code texted to it. A signed-in user binds the phone to the account
 * (skipVerify); anyone else signs in with the phone and the code.
 */
public class BindPhoneActivity extends Activity {

	Context context;
	boolean active;
	boolean skipVerify;
	LoadingDialog loadingDialog;
	ToastHelper toaster;
	PhoneValidator validator;
	long lastClickTime;
	EditText codeInput;
	String phoneNumber;
	private View progressView;
	private TextView sendCodeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		active = true;
		toaster = new ToastHelper();
		setContentView(R.layout(this, "ssmm_activity_bind_phone"));
		loadingDialog = new LoadingDialog(this, "正在提交...", true, false);
		validator = new PhoneValidator(this, (EditText) findViewById(R.id(this, "edit_phone")));
		codeInput = (EditText) findViewById(R.id(this, "edit_code"));
		progressView = findViewById(R.id(this, "progress_send_code"));
		sendCodeButton = (TextView) findViewById(R.id(this, "button_send_code"));
		sendCodeButton.setOnClickListener(new RegisterClickListener(this));
		findViewById(R.id(this, "button_submit")).setOnClickListener(new SendCodeClickListener(this));
		View tip = findViewById(R.id(this, "text_sign_hot_tip"));
		if (tip != null) {
			tip.setVisibility(getIntent().getBooleanExtra("show_sign_hot_tip", false) ? View.VISIBLE : View.GONE);
		}
		User user = UserInfoManager.getInstance(this).getUser();
		String userId = user == null ? null : user.getUserId();
		skipVerify = userId != null && userId.length() > 0;
		if (user != null && user.getIconUrl() != null && user.getIconUrl().length() > 0) {
			Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable(this, "ssmm_image_header_mask"));
			ImageRequestFactory.getInstance(this).load(user.getIconUrl(), new TaskImageRequest(this).getImageDir())
					.setCallback(new HeaderImageCallback(this, mask));
		}
	}

	@Override
	public void onBackPressed() {
		new TwoButtonDialog(this, this, "提示", "绑定手机后才能领取收益，确定离开吗？", "离开", "继续绑定") {

			@Override
			public void onConfirm() {
				dismiss();
				finish();
			}

			@Override
			public void onCancel() {
				dismiss();
			}
		}.show();
	}

	@Override
	protected void onDestroy() {
		active = false;
		loadingDialog.dismiss();
		super.onDestroy();
	}

	static void setProgressVisible(BindPhoneActivity activity, boolean visible) {
		if (activity.progressView != null) {
			activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Asks the server to text a code to phoneNumber; the button counts down 60 s meanwhile.
	 */
	static void register(final BindPhoneActivity activity) {
		setProgressVisible(activity, true);
		activity.sendCodeButton.setEnabled(false);
		VerifyCodeService.getInstance(activity.context).sendCode(activity.phoneNumber, new ReceiveCodeCallback(activity));
		new CountDownTimer(60000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				setProgressVisible(activity, false);
				activity.sendCodeButton.setText((millisUntilFinished / 1000L) + "秒");
			}

			@Override
			public void onFinish() {
				activity.sendCodeButton.setText("重新获取");
				activity.sendCodeButton.setEnabled(true);
			}
		}.start();
	}

	/**
	 * Binds phoneNumber to the signed-in user with the code.
	 */
	static void bindWithCode(BindPhoneActivity activity, String code) {
		UserInfoManager.getInstance(activity.context).bindPhone(activity.phoneNumber, code, new BindPhoneCallback(activity));
	}
}
