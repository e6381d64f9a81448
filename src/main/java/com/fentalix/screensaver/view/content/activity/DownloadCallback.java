/*
 * Reacts to a skin download finishing for PasswordSkinActivity. An error status hides the loading
 * indicator and, if the list exists, shows a failure toast; any other status goes on to unzip the
 * skin.
 */
package com.fentalix.screensaver.view.content.activity;

import android.util.Log;
import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class DownloadCallback extends DownloadListener {

	private PasswordSkinActivity activity;

	DownloadCallback(PasswordSkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String bundleName, String resourceStatus) {
		Log.d("devceshi", "接收到下载完成的接口回调" + resourceStatus);
		if ((resourceStatus.equals("download_err"))
				|| resourceStatus.equals("server_err")) {
			activity.showLoading(false);
			if (activity.listView != null) {
				Toast.makeText(activity, "下载失败,请检查网络", Toast.LENGTH_SHORT).show();
			}
			return;
		}
		activity.unzipSkin();
	}

}
