/*
 * Handles edit broadcasts for EditActivity by working directly on its package-private fields.
 * ACTION_IMAGE_CHANGE rebinds both lists from the stored resource, then either broadcasts a
 * settings refresh or reapplies the lock screen. ACTION_IMAGE_CHANGE_DEL only redraws the existing
 * adapters. Both actions do nothing until the adapters exist.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.data.ScreenCache;

class EditChangeReceiver extends BroadcastReceiver{

	private EditActivity activity;
	
	
	
	static final String ACTION_IMAGE_CHANGE="edit_allview_change";
	static final String ACTION_IMAGE_CHANGE_DEL="edit_del_change";
	
	
	EditChangeReceiver(EditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ACTION_IMAGE_CHANGE)) {
			if (activity.commonAdapter==null||activity.traitAdapter==null) {
				return;
			}
			// The cache is cleared and both adapters detached, then bindResource rebuilds them
			// from the stored copy.
			ScreenCache.getInstance().clear();
			activity.traitList.setAdapter(null);
			activity.commonList.setAdapter(null);
			CommonResource resource=ScreenSaverManager.getInstance(activity).getResourceById(activity.resource.getResourceId());
			activity.bindResource(resource);
			
			if(null != activity.resource)
			{
				String applyResourceId = activity.preferences.getString("choose_id_screen", null);
				// A true "screen_refresh" extra wins and broadcasts "action_settings_refresh".
				// Otherwise the lock screen is reapplied only when the saved "choose_id_screen"
				// equals this resource's id.
				if (intent.getBooleanExtra("screen_refresh", false))
				{
					Intent refreshIntent = new Intent();
					refreshIntent.setAction("action_settings_refresh");
					activity.sendBroadcast(refreshIntent);
				}
				else if (applyResourceId != null && applyResourceId.equals(activity.resource.getResourceId()))
				{
					ScreenSaverManager.getInstance(context).applyLockScreen(activity.resource, context);
				}
			}
			
		}else if (intent.getAction().equals(ACTION_IMAGE_CHANGE_DEL)) {
			if (activity.commonAdapter==null||activity.traitAdapter==null) {
				return;
			}
			activity.commonAdapter.notifyDataSetChanged();
			activity.traitAdapter.notifyDataSetChanged();
		}
		
	}
	
}
