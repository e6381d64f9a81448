package com.fentalix.screensaver.controler.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
	 * Created on the thread that first calls getInstance, so posted results run on that thread's
	 * looper.
	 */
	Handler handler = new Handler();
	private RequestBuilder requester;
	Context context = null;

	private ScreenSaverSetupManager(Context paramContext)
	{
		// Only the application context is kept, not the caller's context.
		Context localContext = paramContext.getApplicationContext();
		this.context = localContext;
		this.requester = new RequestBuilder();
	}

	public static ScreenSaverSetupManager getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new ScreenSaverSetupManager(paramContext);
		return instance;
	}

	public final void launchCloseScreen()
	{
		Context localContext = this.context;
		new FileUtils().startLoading(this.context);
	}

	/**
	 * 点赞并审核
	 */
	public final void likeAndApprove(CommonResource paramCommonResource, Activity paramActivity, ResultCallback paramResultCallback)
	{
		// The like count rises locally before any request, and nothing here undoes it if the
		// request fails.
		if (paramCommonResource != null)
			paramCommonResource.setLike(1 + paramCommonResource.getLike());
		// The like request runs on its own thread, apart from the approve query. The result
		// callback reports only the approve step.
		final Thread localThread = new Thread(new LikeRequestTask(this,paramActivity,paramCommonResource));
		localThread.start();
		ApproveResultCallback localApproveResultCallback = new ApproveResultCallback(this,paramResultCallback, this.context,
				paramResultCallback);
		this.requester.buildQuery(this.context,new ApproveDownloadCallback(this,paramCommonResource,localApproveResultCallback,paramResultCallback));
	}
	
	public final void openPasswordSettings(Context paramContext)
	{
		PackageManager localPackageManager = this.context.getApplicationContext().getPackageManager();
		Intent localIntent1 = new Intent("android.app.action.SET_NEW_PASSWORD");
		Intent localIntent2 = new Intent();
		localIntent2.setClass(paramContext, CloseSystemScreenActivity.class);
		List localList = localPackageManager.getInstalledPackages(4);
		try
		{
			Iterator localIterator = localList.iterator();
			while (true)
			{
				if (!localIterator.hasNext())
				{
					break;
				}
				PackageInfo localPackageInfo = (PackageInfo) localIterator.next();
				// On the first matching package whose lowest flag bit is set, developer settings
				// and a help screen are opened and the method returns. Otherwise, or if the scan
				// throws, the new-password screen is opened instead.
				if (localPackageInfo.packageName.contains(".miui."))
				{
					int i = localPackageInfo.applicationInfo.flags;
					// Packages without the lowest flag bit are skipped.
					if ((i & 1) <= 0)
						continue;
					localIntent1 = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
					paramContext.startActivity(localIntent1);
					localIntent2.putExtra("message", "第一步：开启开发者选项\n" + "第二步：打开直接进入系统\n" + "直接进入系统打不开？\n" + "手机设置-安全隐私-屏幕安全-屏幕密码-关闭密码");
					localIntent2.putExtra("miui", true);
					paramContext.startActivity(localIntent2);
					return;
				}
			}
		}
		catch (Exception localException)
		{
		}
		paramContext.startActivity(localIntent1);
		localIntent2.putExtra("message", "选择：无/关闭");
		localIntent2.putExtra("miui", false);
		paramContext.startActivity(localIntent2);
	}



}
