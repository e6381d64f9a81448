/*
 * Completes the offline load that loadOffline starts. It hides the loading view and footer. Once
 * local resources report loaded, it shows the list, or, if there are still no items, a dialog
 * offering network settings or a retry. The dialog's buttons go to RefreshDialogListener under the
 * tag "Dialog_refresh".
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.HashMap;
import java.util.Map;

final class LocalLoadCallback extends DownloadListener {

	private DIYResourceActivity activity;

	LocalLoadCallback(DIYResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String classId, String message) {
		// Returns without effect if the activity's list or adapter is gone.
		if (activity.getListView() == null || activity.getAdapter() == null) {
			return;
		}
		activity.stopLoading();
		activity.removeFooter();
		// Any other message leaves the list as it is, with loading already stopped.
		if (message.equals("assembly_resource_local_loaded")) {
			activity.queryCached(activity
					.getClassId());
			// hasItems is called with the offline flag, so it checks the cached list.
			if (!activity.hasItems(activity.networkConnected)) {
				View dialogView = LayoutInflater.from(activity).inflate(
						R.layout(activity, "layout_dialog"), null);
				Map<Integer, String> viewStringMap = new HashMap<Integer, String>();
				viewStringMap.put(R.id(activity, "dialog_title"), activity
						.getResources()
						.getString(
								R.string(activity, "network_connections_check")));
				viewStringMap
						.put(R.id(activity, "dialog_messege"), activity
								.getResources()
								.getString(
										R.string(activity, "network_connections_err")));
				viewStringMap
						.put(R.id(activity, "dailog_firstbtn"),
								activity.getResources()
										.getString(
												R.string(activity, "network_connections_settings")));
				viewStringMap
						.put(R.id(activity, "dailog_secondbtn"),
								activity.getString(R
										.string(activity, "network_connections_refresh")));
				DialogManager.getInstance().showDialog(activity, dialogView,
						viewStringMap, "Dialog_refresh",
						activity.refreshDialogListener);
			} else {
				activity.refreshAdapter();
			}
		}
	}
}
