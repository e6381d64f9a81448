/*
 * Collects the image, text and url for a share and pushes them into the ShareManager singleton
 * before a share panel is used. share builds a SharePanel and opens it in a SharePopupWindow
 * through ShareManager, while getShareView returns the configured panel for the caller to place.
 * Both paths go through buildPanel, which overwrites each ShareManager field it sets, so each call
 * replaces the content left by the previous one.
 */
package com.lf.tools.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

public class ShareParams {

	private Bitmap image;
	private String url;
	private String text;
	
	private static SharePanel buildPanel(Activity activity,ShareParams sp,SharePanel view,ShareCallback callback){
		 // A null callback is replaced with a DefaultShareCallback, so neither the panel nor
		 // ShareManager is given null here.
		 if (callback == null) {
		 callback = new DefaultShareCallback();
		 }
		view.setCallback(callback);
		
		ShareManager.getInstance(activity).setCallback(callback);
		ShareManager.getInstance(activity).setText(sp.text);
		// The share image is set when one is given; otherwise it is cleared.
		if(sp.image != null){
			ShareManager.getInstance(activity).setShareImage(new ShareImage(activity, sp.image));
		}else{
			ShareManager.getInstance(activity).setShareImage(null);
		}
		// The image url and title are always cleared, so values set earlier on ShareManager do not
		// carry over into this share.
		ShareManager.getInstance(activity).setImageUrl(null);
		ShareManager.getInstance(activity).setTitle(null);
		ShareManager.getInstance(activity).setUrl(sp.url);
		return view;
	}
	
	/**
	 * 调用此方法弹出分享窗口
	 */
	public static void share(Activity activity, ShareParams sp, ShareCallback callback){
		SharePanel view = buildPanel(activity,sp,new SharePanel(activity),callback);
		SharePopupWindow sharePop = new SharePopupWindow(activity, view);
		ShareManager.getInstance(activity).showPopup(activity, sharePop);
	}
	
	/**
	 * 仅获取分享View，自定义样式
	 */
	public static View getShareView(Activity activity, ShareParams sp, ShareCallback callback){
		SharePanel view = new SharePanel(activity);
		// A null callback is first set on the panel as given; buildPanel then replaces it with the
		// default one.
		view.setCallback(callback);
		return buildPanel(activity,sp,view,callback);
	}

	/**
	 * 分享图片
	 * @param b 图片
	 */
	public final void setImage(Bitmap b) {
		this.image = b;
	}

	/**
	 * 分享内容
	 * @param content 分享内容
	 */
	public final void setText(String content) {
		this.text = content;
	}

	/**
	 * 分享正文url
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

}
