/*
 * On click, takes the package of the intent held by the activity's entry field and gets a launch
 * intent for it from PushUtils.getLaunchIntent. It starts that intent, then records a
 * click_openplayer event through DataCollector.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;

final class OpenPlayerClickListener implements View.OnClickListener {
	private DaWidgetActivity activity;

	OpenPlayerClickListener(DaWidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent intent = PushUtils.getLaunchIntent(activity,activity.entry.getIntent().getPackage());
		activity.startActivity(intent);
		DataCollector.getInstance(activity).recordEvent("widget", "_ttplay", "click_openplayer");
	}
	
}
