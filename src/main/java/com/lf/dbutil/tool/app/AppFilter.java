/*
 * Keeps the list of package names that count as listed. On first use it loads the saved list
 * through ViewAnimator. If that list is empty, it scans the installed packages, keeps the
 * non-system ones and saves them. addPackage saves and appends one name, and isListed checks
 * membership against the in-memory list.
 */
package com.lf.dbutil.tool.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fentalix.screensaver.view.content.view.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

 public final class AppFilter {
	private static AppFilter instance;
	public Context context;

	private List packageNames; //应用包名列表

	private AppFilter(Context context) {
		this.context = context;
		packageNames = new ArrayList();
		List list = ViewAnimator.getInstance(this.context).loadPackages();
		if (list.size() == 0) {
			loadInstalledApps(this.context);
		} else {
			packageNames = list;
		}
	}

	/**
	 * The first caller's context is stored and used for every later call.
	 */
	public static AppFilter getInstance(Context context) {
		if (instance == null) {
			instance = new AppFilter(context);
		}
		return instance;
	}

	private void loadInstalledApps(Context context) {
		List appList = new ArrayList();

		PackageManager mPackageManager = context.getPackageManager();
		List<PackageInfo> packinfos = mPackageManager
				.getInstalledPackages(0);
		for (int i = 0; i < packinfos.size(); i++) {
			PackageInfo pInfo = packinfos.get(i);
			AppEntry appEntry = new AppEntry(this);
			pInfo.applicationInfo.loadLabel(mPackageManager);
			appEntry.packageName = pInfo.packageName;
			int versionCode = pInfo.versionCode;
			String versionName = pInfo.versionName;
			pInfo.applicationInfo.loadIcon(mPackageManager);
			// Only packages without FLAG_SYSTEM are kept, so system apps are left out of the saved
			// list.
			if ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {   // 非系统应用程序
				appList.add(appEntry);
			}
		}
		for (int i = 0; i < appList.size(); i++) {
			AppEntry appEntry = (AppEntry) appList.get(i);
			packageNames.add(appEntry.packageName);
		}
		ViewAnimator.getInstance(context).savePackages(packageNames);
	}

	/** 增加 */
	 public final void addPackage(String packageName) {
		// The name is saved before the in-memory add, and no duplicate check is made; isListed
		// answers the same either way.
		ViewAnimator.getInstance(context).savePackage(packageName);
		packageNames.add(packageName);
	}

	/** 判断包名是否已在列表中 */
	 public final boolean isListed(String packageName) {
		// Null or empty names are never listed.
		if (packageName == null || packageName.equals("")) {
			return false;
		}
		if (packageNames != null) {
			return packageNames.contains(packageName);
		}
		return false;
	}
}
