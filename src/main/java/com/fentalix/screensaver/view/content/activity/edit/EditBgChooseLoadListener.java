/*
 * Reacts to the end of the background skin download for EditBgChooseActivity. On "download_err" or
 * "server_err" it stops the progress; if there is no network it shows the "Dialog_refresh" dialog
 * wired to activity.clickListener, and otherwise it only shows downloadProgress. Any other result
 * applies the downloaded assembly to the common resource, builds a CustomAnimLayout preview in
 * chooseLayout and reveals the edit and back buttons. Both branches return before touching any
 * view once activity.alive is false.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.custom.CustomAnimLayout;
import com.fentalix.tool.R;

import java.util.HashMap;

final class EditBgChooseLoadListener extends DownloadListener {

	private EditBgChooseActivity activity;

	EditBgChooseLoadListener(EditBgChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (result.equals("download_err") || result.equals("server_err")) {
			if (!activity.alive)
				return;
			activity.stopProgress();
			if (!NetWorkManager.getInstance(activity).isNetworkConnected()) {
				// 弹出网络访问失败窗口
				View dialogGroup = LayoutInflater.from(activity).inflate(R.layout(activity, "layout_dialog"), null);
				HashMap<Integer, String> values = new HashMap<Integer, String>();
				values.put(R.id(activity, "dialog_title"), activity.getResources().getString(R.string(activity, "network_connections_check")));
				values.put(R.id(activity, "dialog_messege"), activity.getResources().getString(R.string(activity, "network_connections_err")));
				values.put(R.id(activity, "dailog_firstbtn"), activity.getResources().getString(R.string(activity, "network_connections_settings")));
				values.put(R.id(activity, "dailog_secondbtn"), activity.getString(R.string(activity, "network_connections_refresh")));
				DialogManager.getInstance().showDialog(activity, dialogGroup, values, "Dialog_refresh", activity.clickListener);
				// Returning here skips the final stopProgress call, which already ran before the
				// network check.
				return;
			} else {
				activity.downloadProgress.setVisibility(View.VISIBLE);
			}
		} else {
			if (!activity.alive)
				return;
			// Order matters here: the assembly is merged into the common resource first, then
			// applyResource runs on that same resource, and only after that is the preview
			// attached to the modules manager.
			AssemblyDownloader.getInstance().applyAssembly(activity.getCommonResource(), activity.getAssembly());
			new ScreenMainResourceCenter(activity).applyResource(activity, activity.getCommonResource(), true);
			// A new CustomAnimLayout is created and added to chooseLayout on each successful
			// result, and earlier ones are not removed here.
			activity.backgroundView = new CustomAnimLayout(activity);
			activity.backgroundView.attach(activity.getModulesManager());
			activity.chooseLayout.addView(activity.backgroundView);
			activity.stopProgress();
			activity.downloadProgress.setVisibility(View.GONE);
			activity.getEditButton().setVisibility(View.VISIBLE);
			activity.getBackButton().setVisibility(View.VISIBLE);
		}
		activity.stopProgress();
	}

}
