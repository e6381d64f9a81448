/*
 * Handles the final result of a whole download run, reached through the notifier runnables. On
 * success it flips resfoldersign between 1 and 2, advances the page counter, deletes the folder
 * not marked current, resets the per-item counters and stamps today's date. On any result it
 * reopens the status gate.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class BgDownloadCallback extends DownloadListener {

	private BaiBianDownloadCenter center;
	private final Context context;

	BgDownloadCallback(BaiBianDownloadCenter baiBianDownloadCenter, Context context) {
		this.center = baiBianDownloadCenter;
		this.context = context;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String resultData, String msg) {
		Log.d("devceshi", "~!@#$%^&*(()))一次下载结束--->" + msg);
		// For example, a sign of 0 or 2 becomes 1, and a sign of 1 becomes 2; deleteOldBgFolder
		// then removes the other folder.
		if(msg.equals("success")) {
			int increaseIndex = context.getSharedPreferences(
					"download_module",	Context.MODE_PRIVATE).getInt(
					"resfoldersign", 0) == 1 ? 2 : 1;
			context.getSharedPreferences("download_module",	Context.MODE_PRIVATE).edit().putInt(
					"resfoldersign", increaseIndex).commit();
			SharedPreferences preferences = center.context.getSharedPreferences(
					"download_module",
					Context.MODE_PRIVATE);
			int increase = preferences.getInt(
					"changebgincrease", 0);
			increase += 1;
			preferences
					.edit()
					.putInt("changebgincrease",
							increase).commit();
			// 下载成功后删除之前所有bg资源
			center.deleteOldBgFolder(context);
			context.getSharedPreferences(
					"download_module",
					Context.MODE_PRIVATE).edit().putInt(
							"singlebgresincrease", 0).commit();
			BaiBianDownloadCenter.resetFinishedIndex(context);
			center.saveDownloadTime();
		}
		// This also runs on failure, so the next eligible tick can retry. downloadtime is
		// unchanged then, so the retry is allowed on the same day.
		center.downloadStatus = "downloadstatus_able";
	}

}
