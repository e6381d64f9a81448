/*
 * Updates the wallpaper choose screen when the wallpaper download ends, returning early in either
 * branch if wallpaperView is null. On "download_err" or "server_err" it stops the progress. With
 * no network connection it then shows the "Dialog_refresh" dialog wired to
 * activity.dialogListener; with a connection it makes downloadProgress visible. Any other result
 * shows the assembly's bitmap in wallpaperView, along with the logo and the edit and back buttons.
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

final class EditWpChooseLoadListener extends DownloadListener {

	private EditWpChooseActivity activity;

	EditWpChooseLoadListener(EditWpChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (result.equals("download_err") || result.equals("server_err")) {
			if (activity.wallpaperView == null)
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
				DialogManager.getInstance().showDialog(activity, dialogGroup, values, "Dialog_refresh", activity.dialogListener);
				return;
			} else {
				activity.downloadProgress.setVisibility(View.VISIBLE);
			}
		} else {
			if (activity.wallpaperView == null)
				return;
			activity.wallpaperView.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(activity, activity.getAssembly(), null, -1, -1));
			activity.findViewById(R.id(activity, "edit_choose_wallpaper_logo")).setVisibility(View.VISIBLE);
			activity.downloadProgress.setVisibility(View.GONE);
			activity.getEditButton().setVisibility(View.VISIBLE);
			activity.getBackButton().setVisibility(View.VISIBLE);
		}
		activity.stopProgress();
	}

}
