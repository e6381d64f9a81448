/*
 * Turns platform account data from the Umeng social SDK into a third-party sign-in. A status of
 * 200 with a non-null map is flattened into a JSONObject of string values, parsed into
 * PlatformUserInfo and sent to ThirdLoginManager with the activity's loginCallback. The loading
 * dialog is shown by LoginProgressRunnable, which is posted to the main looper so the dialog
 * appears on the UI thread whichever thread delivers the data. Any other status, or a
 * JSONException, gives a failure toast instead.
 */
package com.lf.mm.activity.content;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lf.mm.control.account.server.ThirdLoginManager;
import com.fentalix.tool.login.platform.PlatformUserInfo;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareDataListener implements SocializeListeners.UMDataListener {
	/**
	 * Package-visible so that LoginProgressRunnable can reach the activity through
	 * outer.outer.activity.
	 */
	PlatformLoginListener outer;

	ShareDataListener(PlatformLoginListener listener) {
		this.outer = listener;
	}

	@Override
	public final void onStart() {
		Toast.makeText(outer.activity, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onComplete(int status, Map<String, Object> info) {
		if (status == 200 && info != null) {
			JSONObject object=new JSONObject();
			try{
				Set<String> keys = info.keySet();
				for(String key:keys){
					object.put(key, info.get(key).toString());
				}
				PlatformUserInfo userInfo = new PlatformUserInfo();
				userInfo.parse(object);
				// The dialog is posted before the login call, so it is queued to show while the
				// request is sent.
				new Handler(Looper.getMainLooper()).post(new LoginProgressRunnable(this));
				ThirdLoginManager.getInstance(outer.activity).login(userInfo,outer.activity.loginCallback);
			}catch(JSONException e){
				Toast.makeText(outer.activity, "登陆失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(outer.activity, "登陆失败", Toast.LENGTH_SHORT).show();
		}
	}

}
