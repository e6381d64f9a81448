/*
 * Handles the register button of BindPhoneActivity. It hides the activity's progress indicator,
 * and then, only when the activity's validator accepts the input, records the click events and
 * calls BindPhoneActivity.register.
 */
package com.lf.mm.activity.content;

import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

final class RegisterClickListener
  implements View.OnClickListener
{
  private BindPhoneActivity activity;

  RegisterClickListener(BindPhoneActivity bindPhoneActivity)
  {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // Runs before validation, so the indicator is hidden even when invalid input stops the
    // registration.
    BindPhoneActivity.setProgressVisible(this.activity, false);
    if (this.activity.validator.isValid())
    {
      PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "register_process")), this.activity.getString(R.string(this.activity.context, "click_register")));
      PushUtils.recordOnceEvent(this.activity.context, this.activity.getString(R.string(this.activity.context, "new_user_use_process")), "register_click_register");
      BindPhoneActivity.register(this.activity);
    }
  }
}
