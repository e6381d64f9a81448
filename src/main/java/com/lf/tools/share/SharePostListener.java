/*
 * Receives the Umeng post result for one SharePanel post and shows a toast with the platform name
 * followed by a success or failure string. It then closes the panel's popup if a dismiss listener
 * is attached. A status code of 200 counts as success; any other code shows the failure text.
 */
package com.lf.tools.share;

import android.widget.Toast;

import com.fentalix.tool.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class SharePostListener implements SnsPostListener {
	private SharePanel panel;
	private long lastClickTime;

	SharePostListener(SharePanel sharePanel) {
		this.panel = sharePanel;
		this.lastClickTime = -1;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		// The first completion records its time, and a later one arriving within 100 ms of it is
		// dropped. For example, results at 1000 ms and 1050 ms: the second returns early. The
		// stored time is never updated after the first call.
		if(lastClickTime == -1){
			lastClickTime = System.currentTimeMillis();
		}else if(System.currentTimeMillis() - lastClickTime < 100){
			return;
		}
		if (panel.callback != null) {
			if (stCode == 200) {
				panel.toSharePlatform(platform);
			} else {
				panel.toSharePlatform(platform);
			}
		}

		String showText = platform.toString();
		if (stCode == 200) {
			showText += panel.getResources().getString(R.string(panel.getContext(),"base_share_result_success"));
		} else {
			showText += panel.getResources().getString(R.string(panel.getContext(),"base_share_result_fail"));
		}
		Toast.makeText(panel.activity, showText,
				Toast.LENGTH_SHORT).show();
		if (panel.dismissListener  != null) {
			panel.dismissListener.dismiss();
		}
	}

}
