/*
 * Scales sizes from a 480-wide design to the configured design size with integer math. It also
 * reads the screen's pixel size, which includes the navigation bar where real metrics are used.
 */
package com.fentalix.screensaver.view.saver.support;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public final class ScreenMetrics
{
  /**
   * Public and mutable, so reassigning either one changes every later scale result.
   */
  public static int designWidth = 480;
  public static int designHeight = 854;
  
  public static int scaleWidth(int value)
  {
    return designWidth * value / 480;
  }
  
  public static int getScreenHeight(Context context)
  {
    // "window" is the WINDOW_SERVICE name.
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    // real metrics include the navigation bar on devices without a hardware menu key
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (!ViewConfiguration.get(context).hasPermanentMenuKey())) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    return metrics.heightPixels;
  }
  
  public static int scaleHeight(int value)
  {
    // Divides by 800 while designHeight defaults to 854, so scaleHeight(100) is 85400 / 800 = 106
    // after truncation, whereas scaleWidth(100) stays 100.
    return designHeight * value / 800;
  }
  
  public static int getScreenWidth(Context context)
  {
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && (!ViewConfiguration.get(context).hasPermanentMenuKey())) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    return metrics.widthPixels;
  }
}
