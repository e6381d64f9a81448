/*
 * Receives the reply to the user-info update sent by UserProfileManager.updateUserInfo, either
 * called directly or chained from an avatar upload. When sync, every case is handled on the
 * calling thread. Success persists the User via saveProfile and reports Boolean true, a save error
 * or a response handed to onResponse becomes a -9 failure, and errors pass through unchanged. When
 * not sync, each case is instead posted to the owner's main-looper handler as a runnable carrying
 * the callback and the relevant data.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.User;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback2 extends ApiCallback {

    final UserProfileManager owner;
	private final ResultCallback callback;
	private final User profile;
    private final boolean sync;

	UserInfoCallback2(UserProfileManager owner, boolean sync, ResultCallback callback, User profile) {
        this.owner = owner;
		this.sync = sync;
		this.callback = callback;
		this.profile = profile;
	}

	@Override
	public final void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        if(sync) {
            if(callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        } else {
            owner.handler.post(new FailureRunnable(this, callback,
                    errorCode, errorMsg));
        }
	}

	@Override
	public final void onSuccess(JSONObject response) {
        super.onSuccess(response);
        if(sync) {
            try {
                owner.saveProfile(profile);
            } catch (JSONException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onFailure(-9, "更新用户信息失败");
                }
                // Returning here keeps the callback from receiving both a failure and a success
                // for the same request.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onFailure(-9, "更新用户信息失败");
                }
                return;
            }

            if(callback != null) {
                callback.onSuccess(Boolean.valueOf(true));
            }
        } else {
            owner.handler.post(new SuccessRunnable(this, profile, callback));
        }
	}

	@Override
	public final boolean onResponse(JSONObject response) {
        if(sync) {
            try {
                if(callback != null) {
                    // In sync mode, a response reaching onResponse is reported as a failure whose
                    // text is the response's message field, falling back to the fixed message when
                    // that field is missing.
                    callback.onFailure(-9, response.getString("message"));
                }

            } catch (JSONException e) {

                if(callback != null) {
                    callback.onFailure(-9, "更新用户信息失败");
                }


                e.printStackTrace();
            }
        } else {
            owner.handler.post(new ResponseRunnable(this, callback, response));
        }
        return true;
	}
}
