/*
 * Runnable that reads installed applications from the PackageManager, moves a fixed set of package
 * names to the front, and passes the list to its listener on the thread that runs it.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

final class InstalledAppsLoader implements Runnable {
    private final Context context;
    private final InstalledAppsListener listener;

    InstalledAppsLoader(Context context, InstalledAppsListener listener) {
        super();
        this.context = context;
        this.listener = listener;
    }

    @Override
	public final void run() {
        PackageManager pManager = context.getPackageManager();
        List<ApplicationInfo> infos = pManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        List<ApplicationInfo> mainApps = new ArrayList<ApplicationInfo>();

        // 将常用的提醒类应用移到列表最前面
        try {
			for (ApplicationInfo info : infos) {
				if (info.packageName.equals("com.android.mms") || 
						info.packageName.equals("com.tencent.mobileqq") || 
						info.packageName.equals("com.tencent.mm") || 
						info.packageName.equals("com.sina.weibo") || 
						info.packageName.equals("com.android.mms")) {
					mainApps.add(info);
				}
			}
			// Removing and then inserting at index 0 puts the matches first in their original
			// order; if an exception is thrown, the list is still delivered as it stands.
			infos.removeAll(mainApps);
			infos.addAll(0, mainApps);
        } catch (Exception e) {
        }
        listener.onAppsLoaded(infos);
    }
}
