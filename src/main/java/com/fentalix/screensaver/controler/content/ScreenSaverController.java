/*
 * Singleton that sends app broadcasts, saves and restores resource state through
 * ResourceStateSaver, builds the share link, and clears recorded screen packages. The first
 * getInstance call fixes the context and prepares the apply directory, and later calls return the
 * same instance. Each broadcast helper builds an Intent carrying only the given action plus
 * whichever optional extras are non-null, so receivers must allow for a missing "id", "value" or
 * "description".
 */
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

	private ScreenSaverController(Context ctx)
	{
		this.context  = ctx;
		// The apply directory is created as soon as the singleton exists, before any other method
		// runs.
		DirectoryUtils.prepareDirectory(ctx, ResourcePaths.getApplyDir(this.context));
		new Handler(ctx.getMainLooper());
	}

	public static ScreenSaverController getInstance(Context ctx)
	{
		if (instance == null)
			instance = new ScreenSaverController(ctx);
		return instance;
	}

	/**
	 * For each recorded package name, an installed package gets the system uninstall prompt and
	 * its file in the screen install dir is deleted. A package that is not installed only has its
	 * file deleted. The file is deleted right after the prompt starts, whether or not the user
	 * confirms.
	 */
	public static void uninstallPackages(Activity activity)
	{
		Iterator iterator = packageNames.iterator();
		while (true)
		{
			File file;
			if (!iterator.hasNext())
				return;
			String packageName = (String) iterator.next();
			try {
				PackageManager packageManager = activity.getPackageManager();
				// getPackageInfo serves only as an existence test, with NameNotFoundException
				// marking the package as absent.
				packageManager.getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// The package name is appended to the install dir string with no separator added
				// here.
				file = new File(ResourcePaths.getScreenInstallDir() + packageName);
				file.delete();
				continue;
			}

			Uri packageURI = Uri.fromParts("package", packageName, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
			activity.startActivity(uninstallIntent);
			file = new File(ResourcePaths.getScreenInstallDir() + packageName);
			file.delete();
		}
	}

	public final void sendStringBroadcast(String action, String id, String value)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		if (id != null)
			intent.putExtra("id", id);
		if (value != null)
			intent.putExtra("value", value);
		this.context.sendBroadcast(intent);
	}


	/**
	 * Despite its name, this restores state from the bundle; forwardBundle saves into it.
	 */
	public final void processBundle(Bundle bundle)
	{
		ResourceStateSaver stateSaver = ResourceStateSaver.getInstance(this.context);
		stateSaver.restoreState(bundle);
	}

	public final void forwardBundle(Bundle bundle)
	{
		ResourceStateSaver.getInstance(this.context).saveState(bundle);
	}


	public final void sendParcelableBroadcast(String action, Parcelable value, String description)
	{
		Intent intent = new Intent();
		intent.setAction(action);
		if (value != null)
			intent.putExtra("value", value);
		if (description != null)
			intent.putExtra("description", description);
		this.context.sendBroadcast(intent);
	}

	public final String getShareUrl() {
		HelpScreenManager helpManager = HelpScreenManager.getInstance(this.context);
		// The current resource from HelpScreenManager is appended as text, so a null gives
		// "id=null".
		return "http://www.screenlock.example/share.html?" + "id=" + helpManager.getCurrentResource();
	}

	/**
	 * status becomes the action, and "isauto" is always put; id and tag go under "id" and "value"
	 * only when non-null.
	 */
	public final void sendAutoBroadcast(String status, String id, String tag, boolean isauto)
	{
		Intent intent = new Intent();
		intent.setAction(status);
		if (id != null)
			intent.putExtra("id", id);
		if (tag != null)
			intent.putExtra("value", tag);
		intent.putExtra("isauto", isauto);
		this.context.sendBroadcast(intent);
	}
}
