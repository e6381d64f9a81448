/*
 * Shares the current ShareManager content to QZone by launching its publish activity directly with
 * an ACTION_SEND intent, bypassing the Umeng post flow. The image file, text and title are read
 * from fields on ShareManager when the click happens, so they must already be set before the
 * click. After the launch it reports status code 200 for QZONE to ShareManager.onComplete itself.
 */
package com.lf.tools.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.io.IOException;

final class QZoneClickListener implements OnSnsPlatformClickListener {

	private ShareManager shareManager;
	private final Activity activity;

	QZoneClickListener(ShareManager shareController, Activity activity) {
		this.shareManager = shareController;
		this.activity = activity;
	}

	@Override
	public void onClick(Context context, SocializeEntity entity, SnsPostListener listener) {
		// When the QZone package is not installed, the click is ignored: nothing is launched and
		// no completion is reported.
		if (PushUtils.isAppInstalled(activity, "com.qzone")) {
			boolean isImage = shareManager.shareImage != null;
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// NEW_TASK is needed because the intent is started from the application context, which
			// has no task of its own.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
			shareIntent.setClassName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
			if (isImage) {
				shareIntent.setType("image/*");
				try {
					shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareManager.shareImage.getImageFile()));
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				shareIntent.setType("text/plain");
			}

			shareIntent.putExtra(Intent.EXTRA_TEXT, shareManager.text);
			shareIntent.putExtra(Intent.EXTRA_TITLE, shareManager.title);

			activity.getApplicationContext().startActivity(shareIntent);
			// Success is reported as soon as the activity starts, before the user has published
			// anything.
			shareManager.onComplete(SHARE_MEDIA.QZONE, 200, entity);

		}

	}

}
