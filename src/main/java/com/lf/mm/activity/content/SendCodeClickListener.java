/*
 * Handles the confirm button of BindPhoneActivity. It throttles clicks and reads the typed code.
 * When skipVerify is set it binds with the code directly; otherwise it sends the code with the
 * activity's phone number to VerifyCodeService, whose answer goes to SendCodeCallback.
 */
package com.lf.mm.activity.content;

import android.view.View;

import com.lf.mm.control.profile.service.VerifyCodeService;

final class SendCodeClickListener
  implements View.OnClickListener
{
  /**
   * Package-private so that SendCodeCallback can reach the activity through this listener.
   */
  BindPhoneActivity activity;

  SendCodeClickListener(BindPhoneActivity bindPhoneActivity)
  {
    this.activity = bindPhoneActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // ignore repeated clicks within three seconds
    if (System.currentTimeMillis() - this.activity.lastClickTime >= 3000L)
    {
      // The timestamp is set before the empty check, so even a click with no code blocks further
      // clicks for 3 s. For example, with clicks at 1000 and 3500 ms, the second is ignored
      // because 2500 < 3000.
      this.activity.lastClickTime = System.currentTimeMillis();
      String code = this.activity.codeInput.getText().toString();
      if ((code != null) && (!code.equals("")))
      {
        // Shown before either path is taken; on the verify path, SendCodeCallback hides it.
        this.activity.loadingDialog.show();
        if (this.activity.skipVerify)
        {
          BindPhoneActivity.bindWithCode(this.activity, code);
        }
        else
        {
          VerifyCodeService.getInstance(this.activity.context).verify(this.activity.phoneNumber, code, new SendCodeCallback(this));
        }
      }
      else
      {
        this.activity.toaster.show(this.activity.context, "请输入验证码", 0);
      }
    }
  }
}
