package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 业务分发控制器
 * 
 * 
 */
public final class ScreenSaverController
{
	private static ArrayList packageNames = new ArrayList();
	private static ScreenSaverController instance = null;
	private Context context = null;

	private ScreenSaverController(Context paramContext)
	{
		// The apply directory is prepared once, when the singleton is first built.
		this.context  = paramContext;
		DirectoryUtils.prepareDirectory(paramContext, ResourcePaths.getApplyDir(this.context));
		new Handler(paramContext.getMainLooper());
	}

	/**
	 * Created lazily and not synchronized. The first context passed is kept as given.
	 */
	public static ScreenSaverController getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new ScreenSaverController(paramContext);
		return instance;
	}

	public static void uninstallPackages(Activity paramActivity)
	{
		// If a package is not installed, only its file under the install directory is deleted. If
		// it is installed, the system uninstall screen is started and the file is deleted right
		// away, without waiting for the user's choice.
		Iterator localIterator = packageNames.iterator();
		while (true)
		{
			File localFile;
			if (!localIterator.hasNext())
				return;
			String str = (String) localIterator.next();
			try {
				PackageManager localPackageManager2 = paramActivity.getPackageManager();
				localPackageManager2.getPackageInfo(str, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				localFile = new File(ResourcePaths.getScreenInstallDir() + str);
				localFile.delete();
				continue;
			}

			Uri packageURI = Uri.fromParts("package", str, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			paramActivity.startActivity(uninstallIntent);
			localFile = new File(ResourcePaths.getScreenInstallDir() + str);
			localFile.delete();
		}
	}

	/**
	 * Extras are set only when non-null, so receivers must cope with a missing "id" or "value".
	 */
	public final void sendStringBroadcast(String paramString1, String paramString2, String paramString3)
	{
		Intent localIntent = new Intent();
		localIntent.setAction(paramString1);
		if (paramString2 != null)
			localIntent.putExtra("id", paramString2);
		if (paramString3 != null)
			localIntent.putExtra("value", paramString3);
		this.context.sendBroadcast(localIntent);
	}


	/**
	 * Restores saved resource state from the bundle. forwardBundle is the saving side.
	 */
	public final void processBundle(Bundle paramBundle)
	{
		ResourceStateSaver localResourceStateSaver = ResourceStateSaver.getInstance(this.context);
		Context localContext = this.context;
		localResourceStateSaver.restoreState(paramBundle);
	}

	public final void forwardBundle(Bundle paramBundle)
	{
		ResourceStateSaver.getInstance(this.context).saveState(paramBundle);
	}


	/**
	 * A null parcelable or description leaves that extra out of the intent.
	 */
	public final void sendParcelableBroadcast(String paramString1, Parcelable paramParcelable, String paramString2)
	{
		Intent localIntent = new Intent();
		localIntent.setAction(paramString1);
		if (paramParcelable != null)
			localIntent.putExtra("value", paramParcelable);
		if (paramString2 != null)
			localIntent.putExtra("description", paramString2);
		this.context.sendBroadcast(localIntent);
	}

	public final String getShareUrl() {
		HelpScreenManager localHelpScreenManager = HelpScreenManager.getInstance(this.context);
		Context localContext = this.context;
		// For example, a current resource of 42 gives share.html?id=42.
		return "http://www.screenlock.example/share.html?" + "id=" + localHelpScreenManager.getCurrentResource();
	}

	public final void sendAutoBroadcast(String status, String id, String tag, boolean isauto)
	{
		Intent localIntent = new Intent();
		localIntent.setAction(status);
		if (id != null)
			localIntent.putExtra("id", id);
		if (tag != null)
			localIntent.putExtra("value", tag);
		localIntent.putExtra("isauto", isauto);
		this.context.sendBroadcast(localIntent);
	}
}
