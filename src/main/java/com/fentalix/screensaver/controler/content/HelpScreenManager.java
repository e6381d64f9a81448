/*
 * Keeps per-lock-screen help and unlock state in the "screen_help_manager" preferences. Keys are
 * built from an extraction path, which setHardResource maps to a resource name, and from that
 * name: name+"id" holds the resource id, "show_success"+name holds a pending success flag, and
 * "unlocktime"+name records whether the first unlock was handled. markSuccessShown sets the flag,
 * and onUnlockSuccess clears it and opens the share screen on the first unlock only.
 * shouldShowHelp stays true until that happens, and "current_path" remembers the last path for
 * getCurrentResource.
 */
package com.fentalix.screensaver.controler.content;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class HelpScreenManager {

    private static HelpScreenManager instance;
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor prefsEditor = null;
    private Context appContext;
    /**
     * Replaced by every loadHelpResource call; onUnlockSuccess creates one only while it is still
     * null.
     */
    private UnlockTracker helpLoader;

    private HelpScreenManager(Context context) {
        super();
        appContext = context.getApplicationContext();

    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static HelpScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new HelpScreenManager(context);
        }
        return instance;
    }

    /**
     * 获取当前解压路径所对应资源的id
     */
    public String getCurrentResource() {
    	
    	// Above HONEYCOMB the file is opened with MODE_MULTI_PROCESS, whose getSharedPreferences
    	// call reloads values written by other processes, so each method fetches prefs again
    	// instead of keeping one.
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	// For example, after setHardResource("a1", "/x", "99") with current_path "/x", "/x" gives
    	// "a1" and "a1id" gives "99"; an unknown path yields empty strings at each step.
    	String path = prefs.getString("current_path", "");
    	String resource = prefs.getString(path, "");
        return prefs.getString(resource + "id", "");
    }

    public void shareHelpProgress(Context context, String url) {
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	
    	prefsEditor = prefs.edit();
    	prefsEditor.putString("current_path", url);
    	prefsEditor.commit();
    	String path = url;
    	String resource = prefs.getString(path, "");
    	final Intent intent = new Intent();
    	intent.setComponent(new ComponentName(context.getPackageName(),
				"com.fentalix.screensaver.view.saver.help.ShareActivity"));
    	intent.putExtra("share_switcher", 1);
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	prefsEditor = prefs.edit();
    	
		// The text embeds the name registered for url, or nothing if the path was never
		// registered.
		intent.putExtra("share_switcher_word", "#拉风锁屏# 我在虐心解锁“全民解密行动”中的"+resource+"关卡，马桶都坐穿了都没破解成功，跪求大神教教怎么解锁吧！");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
    }
    
    public void onUnlockSuccess(Context context, String appId, String path) {
    	Log.d("HardScreenHelpManager", "unLockSuccess...");
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	prefsEditor = prefs.edit();
    	
    	prefsEditor.putString("current_path", path);
    	prefsEditor.commit();
    	
    	String resource = prefs.getString(path, "");
    	// True only after markSuccessShown("help", path); clearing it at once means one arming
    	// allows at most one success screen.
    	boolean needToShow = prefs.getBoolean("show_success"+resource, false);
    	Log.d("HardScreenHelpManager", "unLockSuccess 获取当前解压路径的resource--->" + resource);
    	Log.d("HardScreenHelpManager", "unLockSuccess 判断这个锁屏是否需要显示解锁成功" + needToShow);
    	if(needToShow) {
    		prefsEditor.putBoolean("show_success"+resource, false);
        	prefsEditor.commit();
    		// unlocktime stays 0 until the first handled success sets it to 1, after which the
    		// share screen is not reopened and shouldShowHelp returns false.
    		int unlocktime = prefs.getInt("unlocktime" + resource, 0);
        	if (unlocktime == 0) {
        		Log.d("HardScreenHelpManager", "unLockSuccess--->UNLOCKTIME" + "unlocktime" + resource + "   unlockTime--->" + unlocktime);
        		prefsEditor.putInt("unlocktime" + resource, 1);
        		prefsEditor.commit();
        		if (helpLoader == null) {
        			helpLoader = new UnlockTracker(context.getApplicationContext(), appId);
        		}
        		// Indexes 0 to 2 are read, so getMessages must return at least three entries: the
        		// first two become "show_word" and the third the share text.
        		List<String> words = helpLoader.getMessages(resource);

        		final Intent theIntent = new Intent();
        		theIntent.setComponent(new ComponentName(context.getPackageName(),
        				"com.fentalix.screensaver.view.saver.help.ShareActivity"));
        		theIntent.putExtra("share_switcher", 3);
        		theIntent.putExtra("share_switcher_word", words.get(2));
        		ArrayList<String> leftContent = new ArrayList<String>();
        		leftContent.add(words.get(0));
        		leftContent.add(words.get(1));
        		theIntent.putStringArrayListExtra("show_word", leftContent);

        		// NEW_TASK is needed because the activity is started from the application context,
        		// not an activity.
        		theIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        		context.getApplicationContext().startActivity(theIntent);
        	}
    	}
    }

    public void loadHelpResource(String url, String appId) {
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
        String path = url; // 当前解压路径
        String resource = prefs.getString(path, ""); // 当前资源名
        helpLoader = new UnlockTracker(appContext, appId);
        helpLoader.recordStart(resource);
    }

    public void setHardResource(String appId, String url, String resourceId) {
    	Log.d("HardScreenHelpManager", "setHardResource...");
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	prefsEditor = prefs.edit();
    	String path = url; // 当前解压路径
        String resource = appId; // 当前资源名
        // The appId argument becomes the resource name for the path; resetting the success flag
        // makes a re-registered resource wait for markSuccessShown again.
        prefsEditor.putString(path, resource);
        Log.d("HardScreenHelpManager", "setHardResource---->"+ "path" + path + "-----resource----->" + resource);
        prefsEditor.putString(resource + "id", resourceId); // 保存资源对应的id
        prefsEditor.putBoolean("show_success"+resource, false);
        prefsEditor.commit();
    }
    
    public boolean shouldShowHelp(String url) {
    	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
		} else {
			prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
		}
    	prefsEditor = prefs.edit();
    	String path = url; // 当前解压路径
        String resource = prefs.getString(path, ""); // 当前资源名
    	Log.d("HardScreenHelpManager", "showHelp---resource--->" + resource +  "----  path--->" + path);
    	// True while no first unlock is recorded, including an unregistered path, whose name is
    	// empty.
    	int unlocktime = prefs.getInt("unlocktime" + resource, 0);
    	Log.d("HardScreenHelpManager", "showHelp--->UNLOCKTIME" + "unlocktime" + resource + "   unlockTime--->" + unlocktime);
    	if(unlocktime == 0) {
    		return true;
    	}else{
    		return false;
    	}
    }
    
    public void markSuccessShown(String type, String url) {
		if (type == null) {
			return;
		}
		if ("help".equals(type)) {
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_MULTI_PROCESS);
			} else {
				prefs = appContext.getSharedPreferences("screen_help_manager", Context.MODE_PRIVATE);
			}
			prefsEditor = prefs.edit();
			String path = url; // 当前解压路径
			String resource = prefs.getString(path, ""); // 当前资源名
			prefsEditor.putBoolean("show_success"+resource, true);
			prefsEditor.commit();
		}
	}
}
