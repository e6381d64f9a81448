/*
 * Splash screen that leaves only after two conditions hold: a 1500 ms delay, which sets
 * delayElapsed through WelcomeDelayRunnable, and startup initialisation, which sets initDone here
 * or in WelcomeResourceReceiver. jump runs after each of these events and moves on only when both
 * flags are true. It sends users who are missing or have no phone number to GuideActivity and
 * everyone else to MainActivity. Meanwhile onCreate decides whether screen-saver resources need
 * syncing, records the first-install date and sets up the help-desk chat SDK.
 */
package com.lf.mm.activity.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.easemob.chat.EMChat;
import com.easemob.helpdeskdemo.DemoHelper;
import com.easemob.helpdeskdemo.utils.HelpDeskPreferenceUtils;
import com.lf.mm.activity.welcome.GuideActivity;
import com.lf.mm.control.SessionManager;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.log.LogRecordManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.saver.core.ScreenStateMonitor;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends QuickActivity {

    /**
     * Set to null whenever it is not registered, so onDestroy unregisters only a receiver that was
     * actually registered.
     */
    private BroadcastReceiver resourceReceiver = new WelcomeResourceReceiver(this);
    /**
     * Readiness flags that jump checks together; every place that sets one calls jump afterwards,
     * so whichever condition finishes last triggers navigation.
     */
    boolean initDone;
	boolean delayElapsed;

	public void jump(){
		if(delayElapsed && initDone){
			Intent intent = null;
			
			if(UserInfoManager.getInstance(this).getUser() == null){
				intent = new Intent(this, GuideActivity.class);
			}else{
				String phoneNum = UserInfoManager.getInstance(this).getUser().getPhone();
				
				if(phoneNum == null || phoneNum.equals("")){
					intent = new Intent(this, GuideActivity.class);
				}else{
					intent = new Intent(this, MainActivity.class);
				}
			}
			
			// Before leaving, the task manager's listener is cleared and the manager is paused.
			TaskControlManager.getInstance(this).addListener(null);
			TaskControlManager.getInstance(this).setPaused(true);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("main", "WelcomeActivity");
		LogRecordManager.syncRecordFiles(getApplicationContext());
		Log.i("main", "WelcomeActivity");
		setContentView(R.layout(this, "ssmm_activity_welcome"));

		// The Handler is created in onCreate on the main thread, so the delay runnable also runs
		// there, alongside the receiver and onCreate.
		new Handler().postDelayed(new WelcomeDelayRunnable(this) , 1500);
		
		String mmFunc = "";
		// If reading the online parameter throws, mmFunc stays empty, which the next check treats
		// like "0" and so keeps the screen-saver module on.
		try{
			mmFunc = PushUtils.getOnlineParam("screensaver_function_switch", this);
		}catch(Exception e){
			
		}
		if(mmFunc == null || mmFunc.equals("") || mmFunc.equals("0")){//锁屏模块开关
			boolean unCall = true;//是否未体验
			SharedPreferences pref = getSharedPreferences("spf_linghua_info", Context.MODE_PRIVATE);
			boolean isFirst = pref.getBoolean("spf_linghua_is_first", true);
			
			// On first launch unCall stays true and the first-run flag is cleared, so later
			// launches scan the assets instead.
			if (isFirst) {
				unCall = true;
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("spf_linghua_is_first", false);
				editor.commit();
			} else {
				try {
					// Each zip asset is mapped to its extracted folder, and the scan stops with
					// unCall false at the first folder that already holds description.xml. For
					// example, "theme1.zip" gives resource id "theme1", and the check looks for
					// description.xml in the zip path with "theme1.zip" cut off. With no zip
					// assets, unCall stays true.
					String[] assetNames = getResources().getAssets().list("");
					if (assetNames != null)
						for (String assetName : assetNames) {
							if (assetName.endsWith("zip")) {
								File file = new File(assetName);
								String folder = file.getName().replace(".zip", "");
								CommonResource cr = new CommonResource();
								cr.setResourceId(folder);
								String desPath = ResourcePaths.getZipPath(cr, this).replace(folder + ".zip", "");
								File desc = new File(desPath + "description" + ".xml");
								if (!desc.exists())
									unCall = true;
								else {
									unCall = false;
									break;
								}
							}
						}
				} catch (IOException e) {
				}

			}
			// In the sync path initDone stays false until the receiver gets "screen_set_finish" or
			// "screen_set_err".
			if (unCall) {
				ScreenSaverManager.getInstance(this).syncResources(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("screensaver_assets_loaded");
				filter.addAction("screen_set_finish");
				filter.addAction("screen_set_err");
				registerReceiver(resourceReceiver, filter);
			}else{
				resourceReceiver = null;
				initDone = true;
				jump();
			}
			
			
			// The screen monitor is registered whether or not a sync was started.
			ScreenStateMonitor.getInstance(getApplicationContext()).register();
		}else{//关闭锁屏模块
			Log.i("main", "关闭锁屏");
			ScreenStateMonitor.getInstance(getApplicationContext()).unregister();
			initDone = true;
			resourceReceiver = null;
			jump();
		}
		

		
		SessionManager.getInstance(this).init();
		
		SharedPreferences firstTask = getSharedPreferences("spf_task_info", Context.MODE_PRIVATE);
		int firstInstall = firstTask.getInt("spf_task_key_first_install", -1);
		// -1 means no install day has been stored yet; today is saved as the eight-digit int
		// yyyyMMdd, in the default time zone, and is written only once.
		if(firstInstall == -1){
			long current=System.currentTimeMillis();//获取开始时间
			String mdate = new SimpleDateFormat("yyyyMMdd").format(new Date(current));
			SharedPreferences.Editor editor = firstTask.edit();
			editor.putInt("spf_task_key_first_install", Integer.parseInt(mdate));
			editor.commit();
		}
		
		// 初始化环信SDK
		String cusKey = HelpDeskPreferenceUtils.getInstance(getApplicationContext()).getSettingCustomerAppkey(this);
		EMChat.getInstance().setAppkey(cusKey);
		DemoHelper.getInstance().init(getApplicationContext());
	}
	
	@Override
	protected void onDestroy() {
		if (resourceReceiver!=null) {
			unregisterReceiver(resourceReceiver);
		}
		super.onDestroy();
	}

	   /**
	    * onPause and onResume report the session to Umeng analytics, and onResume also turns on
	    * its uncaught-exception capture.
	    */
	   @Override
	    protected void onPause() {
	        super.onPause();
	        MobclickAgent.onPause(this);

	    }

	    @Override
	    protected void onResume() {
	        super.onResume();
	        MobclickAgent.onResume(this);
	        MobclickAgent.setCatchUncaughtExceptions(true);

	    }

}
