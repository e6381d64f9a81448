/*
 * Reacts to the outcome of a skin download for EditSkinChooseActivity. The strings "download_err"
 * and "server_err" count as failure: progress stops, and with no network a "Dialog_refresh" dialog
 * offering Settings or refresh is shown; otherwise the retry view edit_id_skin_downloadpro is made
 * visible. Any other result hands the assembly to compressSkin with the activity's skinListener
 * and hides the retry view.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.HashMap;

final class SkinDownloadCallback extends DownloadListener {
	private EditSkinChooseActivity activity;

	SkinDownloadCallback(EditSkinChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {}

	@Override
	public final void onResult(String classid, String result) {
		if ((result.equals("download_err")) || (result.equals("server_err"))) {
			// A null successLayout means the activity's views are gone, so the failure is ignored.
			if (activity.successLayout != null) {
				activity.stopProgress();
				NetWorkManager nmg = NetWorkManager
						.getInstance(activity);
				if (!nmg.isNetworkConnected()) {
					View view = LayoutInflater.from(activity).inflate(
							R.layout(activity,"layout_dialog"), null);
					// Maps each dialog view id to its text; the two button ids are the ones
					// ChooseSkinDialogListener tests.
					HashMap map = new HashMap();
					map.put(R.id(activity, "dialog_title"), activity
							.getResources().getString(
									R.string(activity,"network_connections_check")));
					map.put(R.id(activity, "dialog_messege"), activity
							.getResources().getString(
									R.string(activity,"network_connections_err")));
					map.put(R.id(activity, "dailog_firstbtn"), activity
							.getResources().getString(
									R.string(activity,"network_connections_settings")));
					map.put(R.id(activity, "dailog_secondbtn"), activity
							.getString(R.string(activity,
									"network_connections_refresh")));
					DialogManager.getInstance().showDialog(activity, view, map,
							"Dialog_refresh", activity.viewCallback);
				} else {
					activity.findViewById(R.id(
							activity, "edit_id_skin_downloadpro")).setVisibility(View.VISIBLE);
				}
			}

		} else {
			AssemblyDownloader.getInstance().compressSkin(activity,
					activity.getAssembly(), activity.skinListener);
			activity.findViewById(R.id(activity, "edit_id_skin_downloadpro")).setVisibility(View.GONE);
		}
	}
}
