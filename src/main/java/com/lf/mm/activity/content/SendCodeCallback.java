/*
 * Completes the code verification started by SendCodeClickListener, reaching BindPhoneActivity
 * through that listener's activity field. Failure hides the loading dialog and shows the server
 * message. Success stores the returned user JSON, broadcasts a data refresh, refreshes the
 * session, calls TaskControlManager.addListener with null, broadcasts user_login_over, and then
 * hides the dialog and closes the activity.
 */
package com.lf.mm.activity.content;

import android.content.Intent;

import com.lf.mm.control.SessionManager;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskRefreshListener;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.UserInfoManager;

import org.json.JSONObject;

final class SendCodeCallback
  implements ResultCallback
{
  private SendCodeClickListener owner;

  SendCodeCallback(SendCodeClickListener clickListener)
  {
    this.owner = clickListener;
  }

  @Override
  public final void onFailure(int code, String message)
  {
    this.owner.activity.loadingDialog.hide();
    BindPhoneActivity bindPhoneActivity = this.owner.activity;
    bindPhoneActivity.toaster.show(bindPhoneActivity.context, message, 0);
  }

  @Override
  public final void onSuccess(Object result)
  {
    JSONObject userJson = (JSONObject)result;
    // There is no active check here, unlike BindPhoneCallback, so this runs whatever the
    // activity's active flag is.
    UserInfoManager.getInstance(this.owner.activity.context).saveUserInfo(userJson);
    this.owner.activity.context.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
    SessionManager.getInstance(this.owner.activity.context).refresh();
    TaskControlManager.getInstance(this.owner.activity.context).addListener((TaskRefreshListener)null);
    this.owner.activity.context.sendBroadcast(new Intent("user_login_over"));
    this.owner.activity.loadingDialog.hide();
    this.owner.activity.finish();
  }
}
