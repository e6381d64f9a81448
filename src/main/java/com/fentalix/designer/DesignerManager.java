package com.fentalix.designer;

import android.content.Context;
import android.os.Handler;

import com.fentalix.screensaver.controler.content.json.ResultCallback;

/**
 * 设计师管理器
 * manage:  load designer info
 *          retrieve one designer info
 */
public final class DesignerManager {
	private static DesignerManager instance;
	private Context context;
	private UserCenter center;
	Handler handler;
	private DesignerManager (Context context) {
		// Keeps the application context, so this long-lived singleton holds no Activity.
		this.context = context.getApplicationContext();
		center = new UserCenter(this.context);
		// Results for the designer list and for users loaded over the network are posted through
		// this main-looper handler.
		handler = new Handler(this.context.getMainLooper());
	}
	
	public static DesignerManager getInstance (Context context) {
		if(instance==null) {
			instance = new DesignerManager(context);
		}
		return instance;
	}
	/**
	 * 加载最优秀的几个设计师
	 * @param count
	 * @param finishCallback
	 */
	public final void loadDesigners (int count, ResultCallback finishCallback) {
		// After the best-designer list loads, DesignerListTask picks at most count designers from
		// UserStore.
		DesignerListCallback callback = new DesignerListCallback (this, finishCallback, count);
		center.loadBestDesigners(callback);
	}
	/**
	 * 加载指定用户信息(先查缓存，再联网)
	 * @param userId
	 * @param finishCallback
	 */
	public final void getUserInfo (String userId, ResultCallback finishCallback) {
		// On a cache hit the answer comes back right away on the caller's thread. On a miss it
		// comes later on the main looper, after the user is stored.
		UserInfo user = UserStore.getInstance().findUserById(userId);
		if(user != null) {
			finishCallback.onResult(true, user);
		}else{
			DesignerLoadCallback listener = new DesignerLoadCallback(this, finishCallback);
			center.loadUserInfo(userId, listener);
		}
	}
}
