/*
 * Takes the installed application list and saves, through SmallPictureCallback.saveNoticeApps,
 * only the package names found in a fixed set as the default notice apps.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

final class InstalledAppsFilter implements InstalledAppsListener {
	private final Context context;

	InstalledAppsFilter(Context context) {
		this.context = context;
	}

	@Override
    public final void onAppsLoaded(List appInfos) {
        // 只设置默认提醒类应用
		List<String> nollockedApps = new ArrayList<String>();
		// The raw list is cast, so each element must be an ApplicationInfo; with no matches an
		// empty array is saved.
		for (ApplicationInfo info : (List<ApplicationInfo>) appInfos) {
			if (info.packageName.equals("com.android.mms") || 
					info.packageName.equals("com.tencent.mobileqq") || 
					info.packageName.equals("com.tencent.mm") || 
					info.packageName.equals("com.sina.weibo") || 
					info.packageName.equals("com.android.mms")) {
				nollockedApps.add(info.packageName);
			}
		}
		String[] apps = new String[nollockedApps.size()];

		apps = nollockedApps.toArray(apps);
		SmallPictureCallback.saveNoticeApps(context, apps);
    }
}
