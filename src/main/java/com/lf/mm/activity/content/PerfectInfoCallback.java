/*
 * Reports the outcome of the profile-details submission to PerfectInfoActivity and does nothing
 * once the activity's isActive flag is false.
 */
package com.lf.mm.activity.content;

import android.content.Intent;
import android.widget.Toast;

import com.lf.mm.control.callback.ResultCallback;

final class PerfectInfoCallback implements ResultCallback{

	private PerfectInfoActivity activity;

	PerfectInfoCallback(PerfectInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int code, String message) {
		if (activity.isActive) {
			// On failure the form stays open with a toast so the user can submit again; the
			// progress dialog is dismissed after the toast.
			activity.toast.show(activity.context, "提交失败",
	    			Toast.LENGTH_SHORT);
			
			activity.progressDialog.dismiss();
		}
		
	}

	@Override
	public final void onSuccess(Object result) {
		if (activity.isActive) {
			
			// On success it broadcasts the user-data refresh action so listening screens reload
			// the profile, then closes the form.
			activity.context.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
			activity.progressDialog.dismiss();
			activity.finish();
		}
	}

}
