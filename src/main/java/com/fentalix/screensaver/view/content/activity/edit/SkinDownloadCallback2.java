/*
 * Reacts to the end of a skin download. Any status other than "download_err" or "server_err" goes
 * on to decompressResource. On those two errors it shows the password layout, and when the network
 * is down it also shows the dialog tagged "Dialog_refresh", handled by the activity's
 * viewCallback.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.lf.controler.tools.NetWorkManager;
import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

import java.util.HashMap;

final class SkinDownloadCallback2 extends DownloadListener {
	private EditSkinPreviewActivity activity;

	SkinDownloadCallback2(final EditSkinPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String source, final String result) {
		Log.d("edittest", "接收到下载完成的接口回调" + result);
		if (!result.equals("download_err") && !result.equals("server_err")) {
			activity.decompressResource();
			return;
		}
		// A null passwordLayout stops here, so after an error neither the layout nor the dialog
		// appears.
		if (activity.passwordLayout == null) {
			return;
		}
		activity.showPasswordLayout();
		final boolean connected = NetWorkManager.getInstance(activity).isNetworkConnected();
		// When the network is connected, no dialog follows an error; only the password layout is
		// shown.
		if (connected) {
			return;
		}
		View inflate = LayoutInflater.from(activity).inflate(R.layout(activity, "layout_dialog"), null);
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		map.put(R.id(activity, "dialog_title"), activity.getResources().getString(R.string(activity, "network_connections_check")));
		map.put(R.id(activity, "dialog_messege"), activity.getResources().getString(R.string(activity, "network_connections_err")));
		map.put(R.id(activity, "dailog_firstbtn"), activity.getResources().getString(R.string(activity, "network_connections_settings")));
		map.put(R.id(activity, "dailog_secondbtn"), activity.getString(R.string(activity, "network_connections_refresh")));
		DialogManager.getInstance().showDialog(activity, inflate, map, "Dialog_refresh", activity.viewCallback);
	}
}
