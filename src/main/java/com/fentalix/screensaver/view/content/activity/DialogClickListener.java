/*
 * Handles button clicks for two dialogs shown from SettingsActivity, telling the two buttons apart
 * by their resource ids. For dialog_qqserver, the first button only dismisses; the second sets the
 * activity's resumeIconShow flag, opens a system settings screen and then dismisses. For
 * dialog_update, the first button dismisses; the second dismisses, starts the update notification
 * and download, records a statistics event, and saves the click time, update type and version to
 * the updata_statistics preferences. Clicks on other views, or for other dialog ids, do nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.update.UpdateChecker;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;

final class DialogClickListener implements DialogListener {
	private SettingsActivity activity;

	DialogClickListener(SettingsActivity settingsActivity) {
		this.activity = settingsActivity;
	}
	
	public final void onDialogButtonClick(View view, String dialogId) {
		if ("dialog_qqserver".equals(dialogId)) {
			if (view.getId() == com.fentalix.tool.R.id(this.activity,
					"dailog_firstbtn")) {
				DialogManager.getInstance().dismissDialog(dialogId);
			} else if (view.getId() == com.fentalix.tool.R.id(this.activity,
					"dailog_secondbtn")) {
				// The flag is set on the activity before the user leaves it for the system
				// settings screen.
				this.activity.resumeIconShow = true;
				Context context = this.activity;
				// 4.4及以上打开通知使用权设置，否则打开辅助功能设置
				if (Build.VERSION.SDK_INT >= 19) {
					context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
					Toast.makeText(context,
							"\u52fe\u9009\u62c9\u98ce\u9501\u5c4f\u540e\u6309\u8fd4\u56de\u952e\u5373\u53ef\u3002", Toast.LENGTH_LONG)
							.show();
				} else {
					Intent intent = new Intent();
					intent.setAction("android.settings.ACCESSIBILITY_SETTINGS");
					context.startActivity(intent);
				}
				DialogManager.getInstance().dismissDialog(dialogId);
			}
		} else if ("dialog_update".equals(dialogId)) {
			if (view.getId() == com.fentalix.tool.R.id(this.activity,
					"dailog_firstbtn")) {
				DialogManager.getInstance().dismissDialog(dialogId);
			} else if (view.getId() == com.fentalix.tool.R.id(this.activity,
					"dailog_secondbtn")) {
				DialogManager.getInstance().dismissDialog(dialogId);
				// After dismissing, starts the update notification and the download, and logs the
				// click. The publish package logs without the update type prefix.
				this.activity.initNotification();
				new UpdateChecker(this.activity).downloadUpdate();
				String strSend = "";
				if (this.activity.getPackageName().equals("com.fentalix.screensaver.publish")) {
					strSend = "click_updata";
				}else{
					strSend = this.activity.updateType + "_click_updata";
				}
				DataCollector.getInstance(this.activity).recordEvent(
						this.activity.getString(com.fentalix.tool.R.string(this.activity,
								"module_updata_statistics")), "version",
						strSend);
				SharedPreferences prefs = this.activity
						.getSharedPreferences("updata_statistics", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs
						.edit();
				editor.putLong("click_updata_time",
						System.currentTimeMillis());

				// The update type string is stored under is_auto exactly as it is.
				editor.putString("is_auto", this.activity.updateType);
				// This fallback is kept only when the package lookup throws NameNotFoundException;
				// otherwise it is replaced by the integer from the manifest meta-data.
				int versionCode = 2005251400;
				try {
					ApplicationInfo appInfo = this.activity
							.getPackageManager().getApplicationInfo(
									this.activity.getPackageName(), PackageManager.GET_META_DATA);
					// Bundle.getInt returns 0 when the update key is missing from the meta-data.
					versionCode = appInfo.metaData.getInt("update");
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				editor.putInt("cur_version", versionCode);
				// commit writes the time, type and version together and synchronously, before the
				// handler returns.
				editor.commit();
			}
		}
	}
}
