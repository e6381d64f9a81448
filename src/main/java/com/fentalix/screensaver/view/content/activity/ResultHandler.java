/*
 * Finishes PasswordSkinActivity, after calling choosePasswordSkinDone, only when the message
 * data's result string is "true".
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {

	private PasswordSkinActivity activity;

	ResultHandler(PasswordSkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		if (data.getString("result").equals("true")) {
			activity.choosePasswordSkinDone();
			activity.finish();
		}
	}

}
