package com.lf.tools.share;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.fentalix.tool.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Holds what is to be shared (text, title, url, image) and the social service whose platforms
 * share it. WeChat, WeChat timeline and Qzone are sent by intent from the click listeners set
 * here; they report back through onComplete.
 */
public final class ShareManager {

	private static ShareManager instance;

	private final UMSocialService socialService;
	private Activity activity;
	private SharePopupWindow popupWindow;
	ShareCallback callback;
	ShareImage shareImage;
	String text;
	String title;
	String url;
	String imageUrl;

	private ShareManager() {
		this.socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
	}

	/**
	 * The platform listeners start their intents from the activity given last.
	 */
	public static ShareManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ShareManager();
		}
		if (instance.activity != activity) {
			instance.activity = activity;
			instance.socialService.setPlatformClickListener(SHARE_MEDIA.WEIXIN, new WeChatClickListener(instance, activity));
			instance.socialService.setPlatformClickListener(SHARE_MEDIA.WEIXIN_CIRCLE, new WeChatTimelineClickListener(instance, activity));
			instance.socialService.setPlatformClickListener(SHARE_MEDIA.QQ, new PlatformClickListener(instance));
			instance.socialService.setPlatformClickListener(SHARE_MEDIA.QZONE, new QZoneClickListener(instance, activity));
		}
		return instance;
	}

	public final UMSocialService getSocialService() {
		return socialService;
	}

	public final void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final void setShareImage(ShareImage shareImage) {
		this.shareImage = shareImage;
	}

	/**
	 * Shows the share popup along the bottom of the activity.
	 */
	public final void showPopup(Activity activity, SharePopupWindow popupWindow) {
		this.popupWindow = popupWindow;
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Result of a share sent by one of the platform listeners: a toast with the platform name and
	 * the success (200) or failure text, then the popup shown last is closed.
	 */
	final void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		Context context = activity.getApplicationContext();
		String showText = platform.toString();
		if (stCode == 200) {
			showText += context.getString(R.string(context, "base_share_result_success"));
		} else {
			showText += context.getString(R.string(context, "base_share_result_fail"));
		}
		Toast.makeText(context, showText, Toast.LENGTH_SHORT).show();
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}
}
