/*
 * A share panel view that inflates a layout holding four channel buttons: WeChat, WeChat circle,
 * QQ and QZone. A click asks the Umeng social service, taken from ShareManager, to post to the
 * matching platform. Each post gets a new SharePostListener, which reads the panel's callback,
 * activity and dismiss listener only when the result arrives. This means setCallback and
 * setDismissListener take effect for any result that comes in after they are called.
 */
package com.lf.tools.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

public final class SharePanel extends RelativeLayout implements View.OnClickListener {

	Activity activity;
	ShareCallback callback;
	private View wechatButton, circleButton, qqButton, qzoneButton;
	PopupDismisser dismissListener = null;
	private UMSocialService socialService;

	public SharePanel(Activity activity) {
		super(activity);
		this.activity = activity;
		// The service is fetched once here and reused for every button press.
		this.socialService = ShareManager.getInstance(this.activity).getSocialService();
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(R.layout(activity, "base_layout_share"), null);
		View llWindow = view.findViewById(R.id(activity,"base_share_layout_main"));
		View llWindowLayout = view.findViewById(R.id(activity,"base_share_layout_channnel"));
		 wechatButton = view.findViewById(R.id(activity,"base_share_imagebutton_wechat"));
		 wechatButton.setOnClickListener(this);
		 circleButton = view.findViewById(R.id(activity,"base_share_imagebutton_circle"));
		 circleButton.setOnClickListener(this);
		 qqButton = view.findViewById(R.id(activity,"base_share_imagebutton_qq"));
		 qqButton.setOnClickListener(this);
		 qzoneButton = view.findViewById(R.id(activity,"base_share_imagebutton_qzone"));
		 qzoneButton.setOnClickListener(this);

		// The width fills the parent and the height wraps the buttons, matching the popup's
		// full-width, wrap-content size.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.addView(view, layoutParams);
		
	}

	// maps the Umeng platform to the matching SharePlatform, or null if none matches
	SharePlatform toSharePlatform(SHARE_MEDIA media) {
		// For example, WEIXIN_CIRCLE becomes WEIXIN_FRIEND and QZONE becomes QQ_ZONE. SINA,
		// TENCENT and SMS are also mapped, although the panel has no buttons for them.
		SharePlatform platform = null;
		if (SHARE_MEDIA.WEIXIN == media) {
			platform = SharePlatform.WEIXIN;
		} else if (SHARE_MEDIA.WEIXIN_CIRCLE == media) {
			platform = SharePlatform.WEIXIN_FRIEND;
		} else if (SHARE_MEDIA.QQ == media) {
			platform = SharePlatform.QQ;
		} else if (SHARE_MEDIA.QZONE == media) {
			platform = SharePlatform.QQ_ZONE;
		} else if (SHARE_MEDIA.SINA == media) {
			platform = SharePlatform.SINA;
		} else if (SHARE_MEDIA.TENCENT == media) {
			platform = SharePlatform.TENCENT;
		} else if (SHARE_MEDIA.SMS == media) {
			platform = SharePlatform.SMS;
		}
		return platform;
	}
	
	/**
	 * Each call creates a new SharePostListener, so that listener's repeat-completion guard covers
	 * only the results delivered for this one post.
	 */
	private void share(SHARE_MEDIA media){
		socialService.postShare(activity, media, new SharePostListener(this));
	}
	public final void setCallback(ShareCallback callback){
		this.callback = callback;
	}
	public void setDismissListener(PopupDismisser dismissListener){
		this.dismissListener = dismissListener;
	}

	@Override
	public void onClick(View v) {
		// Buttons are matched by identity against the stored views; a click from any other view
		// does nothing.
		if(v == wechatButton){
			share(SHARE_MEDIA.WEIXIN);
		}else if(v == circleButton){
			share(SHARE_MEDIA.WEIXIN_CIRCLE);
		}else if(v == qqButton){
			share(SHARE_MEDIA.QQ);
		}else if(v == qzoneButton){
			share(SHARE_MEDIA.QZONE);
		}
	}

}
