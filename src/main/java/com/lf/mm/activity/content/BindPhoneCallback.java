/*
 * Receives the result of the phone-binding request from BindPhoneActivity and acts only while the
 * activity's active flag is set, so answers that arrive after it went inactive are dropped, along
 * with their user data. Failure records a fail event, hides the loading dialog and shows the
 * server message. Success saves the returned JSON as the user profile, records the register events
 * and broadcasts a user-data refresh. It then requests the first side task's reward for any
 * pending task, hides the dialog and finishes.
 */
package com.lf.mm.activity.content;

import android.content.Intent;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

final class BindPhoneCallback
  implements ResultCallback
{
  final BindPhoneActivity activity;

  BindPhoneCallback(BindPhoneActivity bindPhoneActivity)
  {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onFailure(int code, String message)
  {
    if (this.activity.active)
    {
      PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "new_user_use_process")), "register_register_fail");
      this.activity.loadingDialog.hide();
      this.activity.toaster.show(this.activity.context, message, 0);
    }
  }

  @Override
  public final void onSuccess(Object result)
  {
    // The cast runs before the active check, so a result that is not a JSONObject throws
    // ClassCastException even when the activity is inactive.
    JSONObject userJson = (JSONObject)result;
    if (this.activity.active)
    {
      // The profile is saved before the refresh broadcast is sent, so receivers of that broadcast
      // can read the new data.
      UserInfoManager.getInstance(this.activity.context).saveUserInfo(userJson);
      PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "register_process")), this.activity.getString(R.string(this.activity.context, "register_success")));
      PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "new_user_use_process")), "register_register_success");
      MobclickAgent.onEvent(this.activity.context, "bind_phone");
      this.activity.toaster.show(this.activity.context, "绑定成功", 0);
      this.activity.context.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
      Task pendingTask = TaskControlManager.getInstance(this.activity.context).getPendingTask();
      if (pendingTask != null)
      {
        TaskControlManager.getInstance(this.activity.context);
        // Index 0 requires at least one side task; the invitation flow rewards index 1 instead.
        SideTask sideTask = (SideTask)pendingTask.getSideTasks().get(0);
        BindPhoneRewardCallback rewardCallback = new BindPhoneRewardCallback(this, pendingTask);
        TaskControlManager.recordReward(sideTask, rewardCallback);
      }
      // Runs right after the reward request is issued; the reward result arrives later in
      // BindPhoneRewardCallback.
      this.activity.loadingDialog.hide();
      this.activity.finish();
    }
  }
}
