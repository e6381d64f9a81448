/*
 * Handles the server's answer to an invitation-code bind started from BindInvitationCodeActivity.
 * On failure it hides the loading dialog, clears the input and shows the server message. On
 * success it logs analytics, stores the code on the cached user and broadcasts a user-data
 * refresh. If a task is pending, it then requests the reward of that task's second side task
 * through BindInviteRewardCallback, and finally finishes the activity with result code 150416.
 */
package com.lf.mm.activity.content;

import android.content.Intent;

import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.fentalix.tool.R;
import com.umeng.analytics.MobclickAgent;

final class BindInvitationCodeCallback
  implements ResultCallback
{
  private BindInvitationCodeActivity activity;
  /**
   * The code the user submitted, kept so that success can write it to the cached user without
   * rereading the input field.
   */
  private final String inviteCode;

  BindInvitationCodeCallback(BindInvitationCodeActivity bindActivity, String code)
  {
    this.activity = bindActivity;
    this.inviteCode = code;
  }

  @Override
  public final void onFailure(int code, String message)
  {
    this.activity.loadingDialog.hide();
    // Clears the field, so a rejected code has to be typed again.
    this.activity.inviteCodeInput.setText("");
    this.activity.toaster.show(this.activity, message, 0);
  }

  @Override
  public final void onSuccess(Object result)
  {
    MobclickAgent.onEvent(this.activity, this.activity.getString(R.string(this.activity, "taketeacher_process")), this.activity.getString(R.string(this.activity, "taketeacher_success")));
    MobclickAgent.onEvent(this.activity, "inviteCode_input_success");
    this.activity.loadingDialog.hide();
    BindInvitationCodeActivity bindActivity = this.activity;
    UserInfoManager.getInstance(bindActivity).getUser().setInvitationCode(this.inviteCode);
    this.activity.sendBroadcast(new Intent("com.lf.linghua.user.data.refresh"));
    this.activity.toaster.show(bindActivity, "填写成功", 0);
    Task pendingTask = TaskControlManager.getInstance(bindActivity).getPendingTask();
    if (pendingTask != null)
    {
      MobclickAgent.onEvent(this.activity, this.activity.getString(R.string(this.activity, "taketeacher_process")), this.activity.getString(R.string(this.activity, "taketeacher_add_income")));
      TaskControlManager.getInstance(bindActivity);
      // Index 1 requires the pending task to hold at least two side tasks; the phone-binding flow
      // rewards index 0 instead.
      SideTask sideTask = (SideTask)pendingTask.getSideTasks().get(1);
      BindInviteRewardCallback rewardCallback = new BindInviteRewardCallback(this, pendingTask, bindActivity);
      TaskControlManager.recordReward(sideTask, rewardCallback);
    }
    // The caller gets 150416 whether or not a reward was requested, and finish runs without
    // waiting for the reward callback.
    this.activity.setResult(150416);
    this.activity.finish();
  }
}
