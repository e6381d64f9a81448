/*
 * Callback for PersonalActivity's profile query: on success it shows the user name in both the
 * title and type texts and loads the avatar for the activity's userId; a failed result changes
 * nothing.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.designer.UserInfo;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class ProfileLoadListener implements ResultCallback {

	private PersonalActivity activity;

	ProfileLoadListener(PersonalActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onResult(boolean status, Object object) {
		if (status) {
			UserInfo info = (UserInfo) object;
			activity.titleText.setText(info.getName());
			activity.typeText.setText(info.getName());
			activity.headerImage.loadOtherAvatar(activity.userId);
		}
	}
}
