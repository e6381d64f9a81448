package com.lf.mm.activity.content;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * The QQ and WeChat buttons of QQWXLoginActivity: asks the social SDK for the user data of the
 * platform, which ShareDataListener turns into a login.
 */
final class PlatformLoginListener implements View.OnClickListener {
	QQWXLoginActivity activity;
	private final SHARE_MEDIA platform;

	PlatformLoginListener(QQWXLoginActivity activity, SHARE_MEDIA platform) {
		this.activity = activity;
		this.platform = platform;
	}

	@Override
	public final void onClick(View v) {
		UMServiceFactory.getUMSocialService("com.umeng.login").getPlatformInfo(activity, platform,
				new ShareDataListener(this));
	}
}
