package com.fentalix.screensaver.view.content.activity.edit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "recommend_assembly_loaded" refreshes the list and the header with the assembly now held;
 * "recommend_assembly_loaderror", "server_err" and "download_err" show the retry footer.
 */
final class EditResourceLoadReceiver extends BroadcastReceiver {

	private final EditResourceParentActivity activity;

	EditResourceLoadReceiver(EditResourceParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("recommend_assembly_loaded".equals(intent.getAction())) {
			activity.refreshAdapter();
			activity.updateHeader();
		} else {
			activity.loadErr();
		}
	}

}
