/*
 * Routes the broadcasts that LSBaseTypeActivity registers back into that activity. Preview loads
 * go to its message handler, and list changes refresh its adapter. Socket refreshes reload it only
 * while it is resumed, and type-specific changes reset the footer to loading. Every unmatched
 * action, such as one a subclass added in registerActions, goes to handleBroadcast.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

class ActionReceiver extends BroadcastReceiver {

	private LSBaseTypeActivity activity;

	ActionReceiver(LSBaseTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String actString = intent.getAction();
		if ("screen_s_preview_loaded".equals(actString)) {
			// Posts what=1 to the activity's handler instead of acting here, so the preview work
			// runs in that handler's message loop.
			Message msg = this.activity.messageHandler.obtainMessage();
			msg.what = 1;
			this.activity.messageHandler.sendMessage(msg);
		} else if ((actString.equals("screen_resource_deleted"))
				|| ("screen_resource_zip_loaded".equals(actString))) {
			if (activity.resourceAdapter != null) {
				activity.resourceAdapter.notifyDataSetChanged();
			}
		} else if (("server_err".equals(actString))
				|| ("download_err".equals(actString))) {
			// nothing to do for these actions
		} else if ("screen_resource_nomore".equals(actString)) {
			// nothing to do for this action
		} else if ("screen_web_socket_refresh".equals(actString)) {
			if (this.activity.isResumed) {
				this.activity.showContent();
				this.activity.reload();
			}
		} else if ("screen_resource_changed".equals(actString)) {
			String changedType = intent.getStringExtra("value");
			// A missing value or a change for another resource type returns early; only a matching
			// type resets the footer.
			if ((changedType == null)
					|| (!changedType.equals(this.activity.getResourceType()))) {
				return;
			}
			if (this.activity.resourceAdapter != null) {
				this.activity.resourceAdapter.notifyDataSetChanged();
			}
			this.activity.isLoading = false;
			this.activity.loadingView.setVisibility(View.VISIBLE);
			this.activity.loadFailView.setVisibility(View.GONE);
		} else {
			this.activity.handleBroadcast(context, intent);
		}
	}
}
