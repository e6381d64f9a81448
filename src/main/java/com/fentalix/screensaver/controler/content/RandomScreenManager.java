/*
 * Keeps the lock-screen random-rotation state in the "random" preferences and, once the screen is
 * marked unlocked with rotation switched on, picks a cached resource from group "-2" at random and
 * applies it on a background thread. markScreenUnlocked and markRandomOpen set the two flags that
 * switchRandomResource checks, and switchRandomResource sets screen_status back to "locked", so
 * another switch needs another markScreenUnlocked call. One shared instance comes from
 * getInstance, and its lock object serializes ResourceApplyThread runs.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;

import java.util.ArrayList;

public final class RandomScreenManager {
	
	Context appContext;
	
	/**
	 * ResourceApplyThread holds this monitor for its whole run, so only one apply runs at a time
	 * for this manager.
	 */
	Object lock = new Object();
	
	private static RandomScreenManager instance;
	
	private SharedPreferences randomPrefs;
	private SharedPreferences.Editor randomEditor;
	
	private RandomScreenManager(final Context context) {
		this.appContext = context.getApplicationContext();
		this.randomPrefs= appContext.getSharedPreferences("random",Context.MODE_PRIVATE);
		this.randomEditor = randomPrefs.edit();
	}
	
	/**
	 * Created on the first call from that context's application context; later calls ignore their
	 * context argument.
	 */
	public static RandomScreenManager getInstance(final Context context) {
		if(null == instance) {
			instance = new RandomScreenManager(context);
		}
		return instance;
	}
	
	/**
	 * 设置解锁状态为已解锁
	 * */
	public final void markScreenUnlocked() {
		this.randomEditor.putString("screen_status", "unlocked");
		this.randomEditor.commit();
	}
	
	public final void applyResourcePath(String path,Context path_context) {
		// Runs before the null check, so even a null path resets the stored path to the default
		// apply directory.
		AppliedPathStore.setStoredPath(path_context, ResourcePaths.getApplyDir(appContext));
		if(null == path) {
			return;
		}
	    String path_apply = ResourcePaths.getApplyDir(path_context);
	    // A counter of 0 (never set) is treated as 1 and saved as 1.
	    int index = path_context.getSharedPreferences("randompath", Context.MODE_PRIVATE).getInt("current", 0);
		if(index==0) {
			path_context.getSharedPreferences("randompath",Context.MODE_PRIVATE).edit().putInt("current", 1).commit();
			index = 1;
		}
		// With index 1, ".../resourceroute/.apply" becomes ".../resourceroute/1".
		path_apply = path_apply.replace(".apply", new StringBuilder().append(index).toString());
		PushUtils.copyDirectory(path, path_apply);
    }
	
	/**
	 * 标记随机开关为开启
	 * */
	public final void markRandomOpen() {
		this.randomEditor.putString("random_status", "random_open");
		this.randomEditor.commit();
	}
	
	/**
	 * Held only in memory, so it starts at 0 again in a new process.
	 */
	private int lastIndex = 0;
	/**
	 * 随机切换锁屏资源，并将屏幕状态置为已锁定
	 * */
	public final void switchRandomResource(Context context) {
		ArrayList<CommonResource> cachedList;
		int index;
		// 与上一次选中的相同时重新随机
		while(true) {
			randomPrefs= appContext.getSharedPreferences("random",Context.MODE_PRIVATE);
			randomEditor = randomPrefs.edit();
			if(!this.randomPrefs.getString("screen_status", "").equals("unlocked") || !this.randomPrefs.getString("random_status", "").equals("random_open")) {
				return;
			}
			cachedList = ResourceCache.getInstance(appContext).getCachedGroupList("-2");
			// Yields 0 to size-1; with size 3, random*2 rounds to 0 below 0.5, to 1 up to 1.5, and
			// to 2 above that.
			index = (int)Math.round(Math.random() * (cachedList.size() - 1));
			// The size check ends the loop when there is no second choice to draw.
			if(lastIndex!=index||cachedList.size()<=1){
				break;
			}
			context = appContext;
		}
		if(cachedList.size() > 1) {
			
			ResourceApplyThread applyThread = new ResourceApplyThread(this, cachedList.get(index), 
					ResourcePaths.getApplyDir(appContext).replace(".apply", PushUtils.nextRandomPathIndex(appContext)), appContext);
			applyThread.start();
			lastIndex=index;
		} else {//cachedList.size() <= 1
			// With one or no cached entry, the default apply directory is used and a resource sync
			// is started unless one is running.
			AppliedPathStore.setStoredPath(context, ResourcePaths.getApplyDir(appContext));
			if(!(ScreenSaverManager.getInstance(appContext).isSyncing())){
				ScreenSaverManager.getInstance(appContext).syncResources(appContext);
			}
		}
		
		//将随机屏幕状态置为"locked"
		this.randomEditor.putString("screen_status", "locked");
		randomEditor.commit();
	}
	
	/**
	 * 标记随机开关为关闭
	 * */
	public final void markRandomClosed() {
		this.randomEditor.putString("random_status", "random_close");
		this.randomEditor.commit();
	}
}
