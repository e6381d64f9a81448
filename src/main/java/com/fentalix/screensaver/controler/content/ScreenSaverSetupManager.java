/*
 * Singleton holding the application context that likes and approves resources, starts the
 * close-screen loading flow, and opens system screens for turning off the lock password.
 * likeAndApprove starts a chain: LikeRequestTask runs on its own thread, RequestBuilder builds a
 * query, ApproveDownloadCallback posts it, and ApproveResultCallback sends the verdict back
 * through this class's handler. The handler and context fields are package-private so those
 * callbacks can reach them.
 */
package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.fentalix.location.RequestBuilder;
import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.screensaver.controler.tools.CloseSystemScreenActivity;
import com.fentalix.screensaver.controler.tools.FileUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 点赞、审核、设置
 * 
 * 
 */
public final class ScreenSaverSetupManager
{

	private static ScreenSaverSetupManager instance;
	/**
	 * Handler() with no looper binds to the thread that first calls getInstance, so that thread
	 * must have a looper; approval results are delivered on it.
	 */
	Handler handler = new Handler();
	private RequestBuilder requester;
	Context context = null;

	private ScreenSaverSetupManager(Context ctx)
	{
		// Keeping the application context stops the singleton from holding on to an activity.
		this.context = ctx.getApplicationContext();
		this.requester = new RequestBuilder();
	}

	public static ScreenSaverSetupManager getInstance(Context ctx)
	{
		if (instance == null)
			instance = new ScreenSaverSetupManager(ctx);
		return instance;
	}

	public final void launchCloseScreen()
	{
		new FileUtils().startLoading(this.context);
	}

	/**
	 * 点赞并审核
	 */
	public final void likeAndApprove(CommonResource resource, Activity activity, ResultCallback callback)
	{
		// The like count rises locally before the server is told and is not rolled back if the
		// request fails.
		if (resource != null)
			resource.setLike(1 + resource.getLike());
		// A null resource still starts this thread, and the failure is caught and printed there.
		final Thread thread = new Thread(new LikeRequestTask(this,activity,resource));
		thread.start();
		// callback is passed both as the reply handler's result callback and as the approval
		// listener.
		ApproveResultCallback approveCallback = new ApproveResultCallback(this,callback, this.context,
				callback);
		// Nothing is sent for approval until buildQuery hands its result to
		// ApproveDownloadCallback.
		this.requester.buildQuery(this.context,new ApproveDownloadCallback(this,resource,approveCallback,callback));
	}
	
	/**
	 * The activities are started from ctx without a new-task flag, so ctx should be an Activity;
	 * the package list comes from the application context.
	 */
	public final void openPasswordSettings(Context ctx)
	{
		PackageManager packageManager = this.context.getApplicationContext().getPackageManager();
		Intent settingsIntent = new Intent("android.app.action.SET_NEW_PASSWORD");
		Intent helpIntent = new Intent();
		helpIntent.setClass(ctx, CloseSystemScreenActivity.class);
		List packages = packageManager.getInstalledPackages(PackageManager.GET_SERVICES);
		try
		{
			Iterator iterator = packages.iterator();
			while (true)
			{
				if (!iterator.hasNext())
				{
					break;
				}
				PackageInfo packageInfo = (PackageInfo) iterator.next();
				// On the first matching package with FLAG_SYSTEM set, developer settings
				// and a help screen are opened and the method returns. Otherwise, or if the scan
				// throws, the new-password screen is opened instead.
				if (packageInfo.packageName.contains(".miui."))
				{
					int flags = packageInfo.applicationInfo.flags;
					// Packages without FLAG_SYSTEM give 0 here and are skipped, and the scan
					// continues.
					if ((flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
						continue;
					settingsIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
					ctx.startActivity(settingsIntent);
					helpIntent.putExtra("message", "第一步：开启开发者选项\n" + "第二步：打开直接进入系统\n" + "直接进入系统打不开？\n" + "手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码");
					helpIntent.putExtra("miui", true);
					ctx.startActivity(helpIntent);
					return;
				}
			}
		}
		catch (Exception e)
		{
		}
		// This is reached when no matching system package was found or the scan threw; the help
		// screen gets the short message with its flag extra set to false.
		ctx.startActivity(settingsIntent);
		helpIntent.putExtra("message", "选择：无/关闭");
		helpIntent.putExtra("miui", false);
		ctx.startActivity(helpIntent);
	}



}
