/*
 * Runs on the detail screen's handler and acts on message codes that its listeners post, such as
 * code 4, which arrives one second after a successful download. Each handled code first dismisses
 * the wait dialog if it is showing and clears waitDialogShowing, so a later message does not
 * dismiss it again. Code 1 then opens ScreenPreviewActivity in a new task without animation. Code
 * 2 reports a successful resource load and runs one-time setup. Codes 3 and 4 rebuild the gallery.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.tools.notification.NotifyEntry;
import com.fentalix.screensaver.view.tools.notification.NotifyManager;
import com.fentalix.tool.R;

final class DetailMessageHandler extends Handler
{
  private SPDetail detail;
  
  DetailMessageHandler(SPDetail spDetail)
  {
    this.detail = spDetail;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1)
    {
      // The preview launches only while the dialog is still up, so a repeated code 1 does nothing.
      if ((this.detail.waitDialog != null) && (this.detail.waitDialogShowing))
      {
        this.detail.waitDialog.dismiss();
        this.detail.waitDialogShowing = false;
        Context context = this.detail;
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(context, ScreenPreviewActivity.class);
        context.startActivity(intent);
      }
    }
    else if (message.what == 2)
    {
      if ((this.detail.waitDialog != null) && (this.detail.waitDialogShowing))
      {
        this.detail.waitDialog.dismiss();
        this.detail.waitDialogShowing = false;
      }
      this.detail.resourceView.showToast(this.detail, this.detail.getString(R.string(this.detail, "toast_resource_load_success")), Toast.LENGTH_SHORT);
      // On older systems, show the model adaptation hint once
      if (Build.VERSION.SDK_INT < 18)
      {
        // The already_set_screen flag in product_save_xml limits this hint to one showing. It is
        // committed before the notification is built.
        SharedPreferences prefs = this.detail.getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("already_set_screen", false))
        {
          SharedPreferences.Editor editor = prefs.edit();
          editor.putBoolean("already_set_screen", true);
          editor.commit();
          NotifyEntry entry = new NotifyEntry();
          entry.setTitle("尚未适配机型，点此设置更稳定！");
          entry.setResource(R.drawable(this.detail, "image_notify"));
          entry.setGoclass("com.fentalix.screensaver.view.content.activity.settings.SettingsMatchActivity");
          // One entry supplies both the notification stored under the key model and the title and
          // icon of the in-screen banner.
          NotifyManager.getInstance(this.detail).putNotification("model", entry);
          ((TextView)this.detail.modelAdaptionLayout.findViewById(R.id(this.detail, "notify_text_message"))).setText(
            entry.getTitle());
          ((ImageView)this.detail.modelAdaptionLayout.findViewById(R.id(this.detail, "notify_image"))).setImageResource(
            entry.getResource());
          this.detail.modelAdaptionLayout.setVisibility(View.VISIBLE);
          View actionbarLayout = this.detail.modelAdaptionLayout;
          ScreenResourceManager.dpToPx(this.detail, 35.0F);
          // Scales the height from 0 to full while the width stays at 1, so the banner unfolds
          // downward from its top edge over 800 ms.
          ScaleAnimation animation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F);
          animation.setDuration(800L);
          actionbarLayout.startAnimation(animation);
        }
      }
      // A successful load also turns the screen_switcher setting on if it was off.
      if (!SettingsStore.getInstance(this.detail).getBoolean("screen_switcher"))
        SettingsStore.getInstance(this.detail).putBoolean("screen_switcher", true);
      // The notification-listener dialog is offered only on SDK 18 and above, where that settings
      // screen exists. Below 18 the banner hint above is used instead.
      if (!PushUtils.isNotificationListenerEnabled(this.detail))
      {
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= 18)
          this.detail.showUseNotifyDialog();
      }
    }
    else if ((message.what == 4) || (message.what == 3))
    {
      if ((this.detail.waitDialog != null) && (this.detail.waitDialogShowing))
      {
        this.detail.waitDialog.dismiss();
        this.detail.waitDialogShowing = false;
      }
      this.detail.initGallery();
    }
  }
}
