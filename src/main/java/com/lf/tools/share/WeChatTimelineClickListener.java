package com.lf.tools.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.io.IOException;

final class WeChatTimelineClickListener implements OnSnsPlatformClickListener {

	private ShareManager shareManager;
	private final Activity activity;

	WeChatTimelineClickListener(ShareManager shareController, Activity activity) {
		this.shareManager = shareController;
		this.activity = activity;
	}

	@Override
	public void onClick(Context context, SocializeEntity entity, SnsPostListener listener) {
		// When no share image is set, the click does nothing and no completion is reported.
		if(shareManager.shareImage != null){
			try {
				Uri uri = Uri.fromFile(shareManager.shareImage.getImageFile());
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
				shareIntent.setClassName("com.tencent.mm",
						"com.tencent.mm.ui.tools.ShareToTimeLineUI");
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				
				// NEW_TASK lets the start go through the application context; if WeChat is
				// missing, this throws before any completion is reported.
				activity.getApplicationContext().startActivity(shareIntent);
				shareManager.onComplete(SHARE_MEDIA.WEIXIN_CIRCLE, 200, entity);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

}
