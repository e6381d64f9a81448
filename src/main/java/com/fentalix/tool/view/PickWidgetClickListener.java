/*
 * On click, allocates a fresh app-widget id from the activity's widgetHost and attaches it to a
 * system ACTION_APPWIDGET_PICK intent. It opens the picker for a result and records a click_choice
 * event through DataCollector. The picker's answer returns to the activity's onActivityResult with
 * request code 1.
 */
package com.fentalix.tool.view;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.lf.tools.datacollect.DataCollector;

final class PickWidgetClickListener implements View.OnClickListener {
	private DaWidgetActivity activity;
	
	PickWidgetClickListener(DaWidgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent pickIntent = new Intent (AppWidgetManager.ACTION_APPWIDGET_PICK);
		int appWidgetId = activity.widgetHost.allocateAppWidgetId();
		pickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		//启动一个activity去选择小部件
		activity.startActivityForResult(pickIntent,1);
		DataCollector.getInstance(activity).recordEvent("widget", "_ttplay", "click_choice");
	}
	
}
