/*
 * Receives the reply to the add-invitation-code request built in
 * UserProfileManager.addInvitationCode and relays it to an optional ResultCallback. On success it
 * stores the code on the User and persists the profile through the owner's saveProfile before
 * reporting true. In sync mode, results go straight to the callback on the calling thread.
 * Otherwise each outcome is wrapped in a runnable and posted to the owner's main-looper handler. A
 * save error is turned into a -9 failure by calling onFailure itself, so that path follows the
 * same sync/async routing.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.model.User;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class AddInviteCallback extends ApiCallback {

	private UserProfileManager owner;
	private final ResultCallback callback;
	private final User profile;
	private final boolean sync;
	private final String inviteCode;

	AddInviteCallback(UserProfileManager owner, boolean sync, ResultCallback callback, User profile, String inviteCode) {
        this.owner = owner;
		this.sync = sync;
		this.callback = callback;
		this.profile = profile;
		this.inviteCode = inviteCode;
	}

	@Override
	public final void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        if(sync) {
            if(callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        } else {
            owner.handler.post(new InviteFailureRunnable(this, callback,
                    errorCode, errorMsg));
        }
	}

	@Override
	public final void onSuccess(JSONObject response) {
        super.onSuccess(response);

		// The code is set before saving so the written JSON includes it; if saving then fails, the
		// in-memory User still keeps the code.
		profile.setInvitationCode(inviteCode);

		try {
			owner.saveProfile(profile);
			if (sync) {
				if (callback != null) {
					callback.onSuccess(Boolean.valueOf(true));
				}
			} else {
				owner.handler.post(new InviteSuccessRunnable(this, callback));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onFailure(-9, "添加邀请码失败");
		} catch (IOException e) {
			e.printStackTrace();
			onFailure(-9, "添加邀请码失败");
		}

	}

	@Override
	public final boolean onResponse(JSONObject response) {
        if(sync) {
            try {
                if(callback != null) {
                    callback.onFailure(-9, response.getString("message"));
                }
            } catch (JSONException e) {
                if(callback != null) {
                    callback.onFailure(-9, "添加邀请码失败");
                }
                e.printStackTrace();
            }
        } else {
            owner.handler.post(new InviteResponseRunnable(this, callback, response));
        }
        return true;
	}
}
