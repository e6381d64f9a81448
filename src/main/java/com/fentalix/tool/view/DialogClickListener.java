/*
 * Handles the two buttons of the "detail_no_net_dialog" dialog. The first sends the refresh
 * broadcast and opens the system wireless settings, the second finishes the activity, and both
 * then dismiss the dialog.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

/**
 * 对话框的点击事件 
 */
final class DialogClickListener implements DialogListener {
	
	private BaseDetailDaActivity activity;
	
	DialogClickListener(BaseDetailDaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDialogButtonClick(View view, String tag) {
		if (view.getId() == R.id(activity, "dailog_firstbtn")) {
			Intent intent = new Intent();
			// WebDisconnectView.onRefresh broadcasts this same action, so both paths notify the
			// same receivers before settings opens.
			intent.setAction("com.fentalix.entrance.da_activity.reflase");
			activity.context.sendBroadcast(intent);
			Intent settingsIntent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
			activity.context.startActivity(settingsIntent);
			DialogManager.getInstance().dismissDialog("detail_no_net_dialog");
		} else if (view.getId() == R.id(activity, "dailog_secondbtn")) {
			activity.finish();
			DialogManager.getInstance().dismissDialog("detail_no_net_dialog");
		}
	}
}
