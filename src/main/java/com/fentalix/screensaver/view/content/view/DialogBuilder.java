/*
 * Builds an untitled dialog that stacks a title row of fixed height over an optional content
 * panel. Both parts are sized from the screen width and use the drawables named dialog_title_bg
 * and dialog_message_bg as backgrounds.
 */
package com.fentalix.screensaver.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

public final class DialogBuilder {
    public static Dialog createDialog(Context context, View titleView, View contentView) {
        int messageBg = R.drawable(context, "dialog_message_bg");
        int titleBg = R.drawable(context, "dialog_title_bg");
        Dialog dialog = new Dialog(context);
       // The back key does not close it, so callers must dismiss it themselves.
       dialog.setCancelable(false);
        Window window = dialog.getWindow();
       window.requestFeature(Window.FEATURE_NO_TITLE);
       window.setBackgroundDrawable(new ColorDrawable());
        LinearLayout root = new LinearLayout(context);
       root.setOrientation(LinearLayout.VERTICAL);
        // The panel is nine tenths of the screen width, rounded down by integer math; for example,
        // 1080 px gives 972 px.
        int width = PushUtils.getScreenWidth(context) * 9 / 10;
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
       rootParams.gravity = Gravity.CENTER;
       root.setLayoutParams(rootParams);
        LinearLayout titleLayout = new LinearLayout(context);
        // The title row is 50 dp high, converted to pixels for this device.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenResourceManager.dpToPx(context, 50.0F));
       titleLayout.setBackgroundResource(titleBg);
       titleLayout.setGravity(Gravity.CENTER);
       titleLayout.addView(titleView, titleParams);
       root.addView(titleLayout);
        // With a null contentView, only the title row is shown.
        if (contentView != null) {
            LinearLayout contentLayout = new LinearLayout(context);
           contentLayout.setOrientation(LinearLayout.VERTICAL);
           contentLayout.setLayoutParams(rootParams);
           contentLayout.setBackgroundResource(messageBg);
           contentView.setBackgroundDrawable(new ColorDrawable());
           contentLayout.setPadding(10, 10, 10, 10);
            // A view can have only one parent, so it is detached from any earlier one; adding it
            // while still attached would throw.
            ViewGroup parent = (ViewGroup)contentView.getParent();
           if (parent != null) {
               parent.removeView(contentView);
           }

            LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
           // 17 is Gravity.CENTER, which matches the title row.
           contentParams.gravity = 17;
           // The minimum height is a seventh of the panel width; for example, 972 / 7 = 138 px.
           contentView.setMinimumHeight(width / 7);
           contentLayout.addView(contentView, contentParams);
           root.addView(contentLayout);
       }

       dialog.setContentView(root);
        return dialog;
   }
}
