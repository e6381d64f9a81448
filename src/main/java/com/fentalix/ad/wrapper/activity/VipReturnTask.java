/*
 * A Runnable that shows a VIP success message and a long toast, but only if the activity held by
 * its VipCallback is not finishing. It then records a success event, plus a second event named
 * with becomeToVipCount when that count is positive; a count of 2 gives "once_get_vippoint_2".
 */
package com.fentalix.ad.wrapper.activity;

import android.widget.Toast;

import com.lf.tools.datacollect.DataCollector;

final class VipReturnTask implements Runnable {

	private VipCallback activity;

	VipReturnTask(VipCallback pointNoEnoughActivity) {
		this.activity = pointNoEnoughActivity;
	}

	@Override
	public void run() {
		if (!activity.activity.isFinishing()) {
			activity.activity.messageText.setText("恭喜你，成为VIP。正在返回...");
			Toast.makeText(activity.activity, "你已经成为VIP，3秒后返回", Toast.LENGTH_LONG).show();

			DataCollector.getInstance(activity.activity.getApplicationContext()).recordEvent(activity.activity, "payProgress", "once_get_vippoint_success");
			if (activity.activity.becomeToVipCount > 0) {
				DataCollector.getInstance(activity.activity.getApplicationContext()).recordEvent(activity.activity, "payProgress", "once_get_vippoint_" + activity.activity.becomeToVipCount);
			}

		}
	}

};
