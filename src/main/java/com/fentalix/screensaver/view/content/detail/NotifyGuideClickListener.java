/*
 * Handles a button on the notification-use dialog, whatever its tag. On SDK 18 and above it opens
 * the system notification-listener settings screen and dismisses the dialog tagged
 * dialog_detail_usenotify_set. On older systems a click does nothing.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;

final class NotifyGuideClickListener
  implements DialogListener
{
  private SPDetail detail;
  
  NotifyGuideClickListener(SPDetail spDetail)
  {
    this.detail = spDetail;
  }
  
  @Override
  public final void onDialogButtonClick(View view, String tag)
  {
    if (Build.VERSION.SDK_INT >= 18)
    {
      Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
      this.detail.startActivity(intent);
      DialogManager.getInstance().dismissDialog("dialog_detail_usenotify_set");
    }
  }
}
