/*
 * Turns a user-info reply into a UserInfo and reports it as a success to the given callback, on
 * the thread delivering the reply, without checking the state code. The UserCenter argument is not
 * kept.
 */
package com.fentalix.designer;

import android.content.Context;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class UserInfoCallback extends JsonResponseHandler {
	private final ResultCallback callback;
	UserInfoCallback (
			UserCenter center, 
			ResultCallback listener, 
			Context context, 
			ResultCallback finishCallback) {
		super(listener, context);
		this.callback = finishCallback;
	}
	@Override
	public final void onDataReceived(int stateCode, JsonReader reader) {
		UserInfo user = new UserInfo();
		user.parseJson(reader);
		callback.onResult(true, user);
	}
	
}
