/*
 * Shares ShareManager's text to WeChat by launching WeChat's share activity directly with a
 * plain-text ACTION_SEND intent, bypassing the Umeng post flow. Only the text is sent; any share
 * image held by ShareManager is not attached here. After a successful launch it reports code 200
 * for WEIXIN to ShareManager.onComplete.
 */
package com.lf.tools.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class WeChatClickListener implements OnSnsPlatformClickListener {

	private ShareManager shareManager;
	private final Activity activity;

	WeChatClickListener(ShareManager shareController, Activity activity) {
		this.shareManager = shareController;
		this.activity = activity;
	}

	@Override
	public void onClick(Context context, SocializeEntity entity, SnsPostListener listener) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// NEW_TASK is required because the intent is started from the application context rather
		// than from an activity.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
		shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareManager.text);
		// If WeChat is not installed, nothing is launched and no completion is reported.
		try {
			activity.getApplicationContext().startActivity(shareIntent);
		} catch (ActivityNotFoundException e) {
			return;
		}
		// Success is reported on launch, before the user has sent anything in WeChat.
		shareManager.onComplete(SHARE_MEDIA.WEIXIN, 200, entity);
	}

}
