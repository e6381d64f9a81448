/*
 * Handles the server reply to the avatar upload built in UserProfileManager.uploadAvatar. On
 * success it reads data.icon_url and data.path and moves the temp PNG into the avatar directory,
 * named by the safeMd5 of that path. It then records the path, URL and local file on the User and
 * chains into updateUserInfo with a ResultForwarder, so the profile change is also sent to the
 * server. Failures delete the temp file and are reported directly when sync, or through a runnable
 * posted on the owner's handler otherwise.
 */
package com.lf.mm.control.profile;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.model.User;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarUploadCallback extends ApiCallback {

	private final File tempFile;
	private final File avatarDir;
	private final boolean sync;
	private final ResultCallback callback;
	private final User profile;
    final UserProfileManager owner;

	AvatarUploadCallback(UserProfileManager owner, File tempFile, boolean sync, ResultCallback callback, File avatarDir, User profile) {
        this.owner = owner;
		this.tempFile = tempFile;
		this.sync = sync;
		this.callback = callback;
		this.avatarDir = avatarDir;
		this.profile = profile;
	}

	@Override
	public final void onFailure(int errorCode, String errorMsg) {
        super.onFailure(errorCode, errorMsg);
        tempFile.delete();
        if(sync) {
            if(callback != null) {
                callback.onFailure(errorCode, errorMsg);
            }
        } else {
            owner.handler.post(new AvatarFailureRunnable(this, callback,
                    errorCode, errorMsg));
        }
	}

    @Override
    public final void onSuccess(JSONObject response) {
        super.onSuccess(response);
        try {
            JSONObject data = response.getJSONObject("data");
            String iconUrl = data.getString("icon_url");
            String filename = data.getString("path");

            String md5 = PushUtils.safeMd5(filename);
            // Naming the file by the hash of the server path matches resolveAvatarPath in
            // UserProfileManager, which looks up the same name whenever a profile is loaded or
            // saved.
            File avartarFile = new File(avatarDir, md5);

            tempFile.renameTo(avartarFile);

            profile.setIconPath(filename);
            profile.setIconUrl(iconUrl);
            profile.setLocalIconPath(avartarFile.getAbsolutePath());

            ResultCallback forwarder = new ResultForwarder(this, tempFile, avartarFile, sync, callback);
            owner.updateUserInfo(profile, forwarder, sync);

        } catch (JSONException e) {

            if(sync) {
                if(callback != null) {
                    callback.onFailure(-5, "更新头像失败");
                }
            } else {
                owner.handler.post(new BottomAllClickListener(this, callback));
            }

            e.printStackTrace();
        } finally {
            tempFile.delete();
        }
    }
}
