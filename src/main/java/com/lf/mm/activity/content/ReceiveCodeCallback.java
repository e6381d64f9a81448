/*
 * Logs the outcome of the code request made from BindPhoneActivity. Each outcome records two
 * events through PushUtils.recordOnceEvent, one under the register_process key and one under
 * new_user_use_process, and neither outcome shows anything to the user.
 */
package com.lf.mm.activity.content;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

final class ReceiveCodeCallback
  implements ResultCallback
{
  private BindPhoneActivity activity;

  ReceiveCodeCallback(BindPhoneActivity bindPhoneActivity)
  {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onFailure(int code, String message)
  {
    // The error code and message are not used; only the fact of failure is recorded.
    PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "register_process")), this.activity.getString(R.string(this.activity.context, "receive_code_fail")));
    PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "new_user_use_process")), "register_receive_code_fail");
  }

  @Override
  public final void onSuccess(Object result)
  {
    PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "register_process")), this.activity.getString(R.string(this.activity.context, "receive_code")));
    PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "new_user_use_process")), "register_receive_code");
  }
}
