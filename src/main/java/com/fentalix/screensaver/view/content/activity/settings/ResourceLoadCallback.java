/*
 * Handles a resource load result: it shows the list and hides the footer, opens the
 * "Dialog_refresh" network dialog after a local load that found no local sounds for the current
 * type, and refreshes the adapter for any other status.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.view.LayoutInflater;
import android.view.View;

import com.lf.view.tools.DialogManager;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.custom.editor.DefaultSoundProvider;
import com.fentalix.tool.R;

import java.util.HashMap;

final class ResourceLoadCallback extends DownloadListener {
	private LockSoundActivity activity;

	ResourceLoadCallback(LockSoundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String tag, String status) {
		// A null list or adapter makes the whole callback a no-op.
		if ((activity.listView == null) || (activity.adapter == null)) {
			return;
		}
		activity.showLoadedList();
		activity.hideFooter();
		if (status.equals("assembly_resource_local_loaded")) {
			// Only an empty local set opens the dialog; if local sounds exist, nothing more
			// happens and the adapter is not notified.
			if (DefaultSoundProvider.getInstance(activity).getLocalSounds(activity.assemblyType).size() == 0) {
				View view = LayoutInflater.from(activity).inflate(R.layout(activity, "layout_dialog"), null);
				// Keys are view ids inside layout_dialog and values are the texts shown in them;
				// the two button ids are the ones DialogClickListener tests.
				HashMap map = new HashMap();
				map.put(Integer.valueOf(R.id(activity, "dialog_title")),
						activity.getResources().getString(R.string(activity, "network_connections_check")));
				map.put(Integer.valueOf(R.id(activity, "dialog_messege")),
						activity.getResources().getString(R.string(activity, "network_connections_err")));
				map.put(Integer.valueOf(R.id(activity, "dailog_firstbtn")),
						activity.getResources().getString(R.string(activity, "network_connections_settings")));
				map.put(Integer.valueOf(R.id(activity, "dailog_secondbtn")),
						activity.getString(R.string(activity, "network_connections_refresh")));
				// The "Dialog_refresh" tag is the one DialogClickListener dismisses.
				DialogManager.getInstance().showDialog(activity, view, map, "Dialog_refresh", activity.loadListener);
			}
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
