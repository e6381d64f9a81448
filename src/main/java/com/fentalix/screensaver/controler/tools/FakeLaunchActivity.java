package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.lf.mm.control.money.PushUtils;

import java.util.List;

/**
 * Stand-in desktop: started as home, it opens the real desktop that the user chose
 * ("false_desktop"), or the desktop chooser when none is chosen, and closes.
 */
public class FakeLaunchActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = LaunchManager.getInstance(this).getString("false_desktop");
		List homeActivities = PushUtils.queryHomeActivities(getApplicationContext());
		ActivityInfo target = null;
		for (int i = 0; packageName != null && i < homeActivities.size(); i++) {
			ActivityInfo info = ((ResolveInfo) homeActivities.get(i)).activityInfo;
			if (info.applicationInfo.packageName.equals(packageName)) {
				target = info;
				break;
			}
		}
		if (target != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setClassName(target.applicationInfo.packageName, target.name);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			PushUtils.startHomeResolver(this);
		}
		finish();
	}
}
