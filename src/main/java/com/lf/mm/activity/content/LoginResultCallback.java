/*
 * Completes a third-party sign-in for QQWXLoginActivity. On success it stores the returned JSON as
 * the user profile, broadcasts that sign-in is over and that user data should refresh, and may
 * open a follow-up screen named by the "jump" extra before closing. On failure it broadcasts the
 * failure, closes and toasts the server message. Both paths dismiss the loading dialog first, but
 * only while the activity is not finishing.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultCallback implements ResultCallback{

	private QQWXLoginActivity activity;

	LoginResultCallback(QQWXLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int code, String message) {
		if (activity != null && !activity.isFinishing()) {
			activity.loadingDialog.dismiss();
		}

    	// On failure the activity always closes and shows the server message; whoever waits for the
    	// sign-in (the themes' upload) is told.
    	activity.sendBroadcast(new Intent("user_login_fail"));
    	activity.finish();
    	Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(Object response) {
		JSONObject object = (JSONObject) response;
		JSONObject result = object;
		if (activity != null && !activity.isFinishing()) {
			activity.loadingDialog.dismiss();
		}

		try {
			String userId = result.getString("user_id");
			userId.equals(UserInfoManager.getInstance(activity).getUser().getUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The whole response object is saved, so the phone check under "BindPhoneActivity" below
		// reads the user that was just stored.
		UserInfoManager.getInstance(activity).saveUserInfo(object);
        
        Intent userLoginSuccess = new Intent();
        userLoginSuccess.setAction("user_login_over");
        activity.sendBroadcast(userLoginSuccess);
        Intent refresh = new Intent("com.lf.linghua.user.data.refresh");
        activity.sendBroadcast(refresh);
        // "BindPhoneActivity" opens phone binding only when the saved user has no phone.
        // "MainActivity" opens the main screen. "register" always opens binding with
        // show_sign_hot_tip set. Any other value, or a missing extra, opens nothing.
        String jump = activity.getIntent().getStringExtra("jump");
        
        if(jump != null && !jump.equals("")){
        	if(jump.equals("BindPhoneActivity")){
        		
        		String tel = UserInfoManager.getInstance(activity).getUser().getPhone();
        		if(tel == null || tel.equals("")){
        			Intent toBind = new Intent(activity, BindPhoneActivity.class);
        			activity.startActivity(toBind);
        		}
        		
        	}else if(jump.equals("MainActivity")){
        		Intent toMain = new Intent(activity, MainActivity.class);
        		activity.startActivity(toMain);
        	}else if(jump.equals("register")){
				Intent toBind = new Intent(activity, BindPhoneActivity.class);
				toBind.putExtra("show_sign_hot_tip", true);
				activity.startActivity(toBind);
			}
        }
        // Runs on every success path after any startActivity, so the login screen does not stay
        // behind the next screen.
        activity.finish();
	}

}
