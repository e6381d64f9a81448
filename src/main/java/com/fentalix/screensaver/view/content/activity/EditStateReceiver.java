/*
 * Handles EditActivity's load-state broadcasts. Each broadcast first hides the loading view and
 * shows the content. "screen_deitor_finish" redraws both lists and records an event,
 * "screen_deitor_error" asks whether to reload, and OPEN_IMAGE_CHOICE opens the image chooser for
 * class "2".
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.tool.R;

class EditStateReceiver extends BroadcastReceiver {

		EditActivity activity;
		
		
		
		EditStateReceiver(EditActivity activity) {
			super();
			this.activity = activity;
		}



		@Override
		public void onReceive(Context context, Intent intent) {
			// This runs for every received action, including OPEN_IMAGE_CHOICE.
			activity.loadingView.setVisibility(View.GONE);
			activity.contentLayout.setVisibility(View.VISIBLE);
			if (intent.getAction().equals("screen_deitor_finish")) { 
				
				if (activity.commonList==null||activity.traitList==null) {
					return;
				}
				
				activity.commonAdapter.notifyDataSetChanged();
				activity.traitAdapter.notifyDataSetChanged();
				
				// The event, label and action names come from string resources before
				// DataCollector records them.
				String eventId = activity.getResources().getString(R.string(activity, "module_edit"));
				String labelId = activity.getResources().getString(R.string(activity, "edit_passwordskin"));
				String actionId = activity.getResources().getString(R.string(activity, "edit_enter"));
				DataCollector.getInstance(activity).recordEvent(eventId, labelId, actionId);
				
			}else if (intent.getAction().equals("screen_deitor_error")) {
				
				if (activity.commonList==null||activity.traitList==null) {
					return;
				}
				
				new EditActivityDialog(activity, activity, "提醒", "加载失败，是否重新加载", "重新加载", "取消").show();
				
			}else if (intent.getAction().equals(EditActivity.OPEN_IMAGE_CHOICE)) {
			// Only a "what" value of "2" opens the chooser. Other values are ignored.
			String id=intent.getStringExtra("what");
				if (id.equals("2")) {
					AssemblyDownloader.getInstance();
					AssemblyDownloader.openImageChooser(activity);
				}
					
			}
		
		}

	}
