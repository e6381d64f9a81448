package com.fentalix.screensaver.controler.tools;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lf.dbutil.tool.app.AppFilter;

/**
 * Base of the app's Application. openInstallResearch starts watching installs: each newly
 * installed package is added to the AppFilter list of installed apps.
 */
public class NDKApplication extends Application {

	private BroadcastReceiver installReceiver;

	public void openInstallResearch() {
		if (installReceiver != null) {
			return;
		}
		installReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null
						&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
					String packageName = intent.getData().getSchemeSpecificPart();
					AppFilter filter = AppFilter.getInstance(context.getApplicationContext());
					if (!filter.isListed(packageName)) {
						filter.addPackage(packageName);
					}
				}
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(installReceiver, filter);
	}
}
