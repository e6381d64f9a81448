package com.fentalix.screensaver.view.saver.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.RandomScreenManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.NDKApplication;

class ScreenSaverActivity$2 extends BroadcastReceiver {

  private ScreenSaverActivity activity;

  ScreenSaverActivity$2(ScreenSaverActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent receiverIntent) {
          String action = receiverIntent.getAction();
          if ("screen_set_finish".equals(action)) { // 壁纸设置完毕
              // 设置成功退出
              String routeDir = ResourcePaths.getRouteDir(activity);
              activity.loadScreen(routeDir);
              activity.finish();
          } else if (action.equals("action_settings_refresh")) { // 设置页面关闭
              activity.finish();
          } else if ("screen_set_finish_silence".equals(action)) {// 关闭Activity
              activity.finish();
          } else if (action.equals("screen_refresh")) { // 刷新壁纸
            if (SettingsStore.getInstance(context).getBoolean("lock_screen_random")) {
              RandomScreenManager.getInstance(context).markScreenUnlocked();
              RandomScreenManager.getInstance(context).switchRandomResource(context);
              if (activity.blurView != null)
                activity.blurView.refreshBackground(activity.getScreenSaverLayout());
            }

          } else if (action.equals("screen_random_finish")) { // 随机锁屏解压完毕
            if (!activity.isLocked() && activity.getScreenSaverLayout() != null)
              activity.refreshScreen();
          } else if (action.equals("open_install")) { // 开启安装监测
            ((NDKApplication) (activity.getApplicationContext())).openInstallResearch();
          } else if (action.equals("screen_task_statue_change")) {
            SharedPreferences sp = activity.getSharedPreferences(
                    "spf_screen_task_info", Context.MODE_MULTI_PROCESS);
            activity.taskStatue = sp.getBoolean("spf_screen_task_info_statue", true);
            if (!activity.taskStatue) {
              activity.remindView.hideRemind();
            }
          }
  }

}
