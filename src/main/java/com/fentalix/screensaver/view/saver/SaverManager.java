/*
 * Acts as the single animation container for the screensaver. Loading its class registers every
 * module tag name with ModuleFactory, and the overrides supply what the base container asks for.
 * Display sizes are reported as if the device were in portrait. Bitmaps, streams and files come
 * from BitmapCache scoped by getConfigName(), and a failed lookup is logged and turned into null.
 * addModule records each module with HelpScreenManager before deciding whether to keep it, and
 * setWallpaper reads the singleton's context, so getInstance must have been called first.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.HelpScreenManager;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.saver.modules.AlarmModule;
import com.fentalix.screensaver.view.saver.modules.AlbumModule;
import com.fentalix.screensaver.view.saver.modules.BaiBianBgGroup;
import com.fentalix.screensaver.view.saver.modules.BatteryGroup;
import com.fentalix.screensaver.view.saver.modules.BatteryImageModule;
import com.fentalix.screensaver.view.saver.modules.BatteryModule;
import com.fentalix.screensaver.view.saver.modules.BgGroup;
import com.fentalix.screensaver.view.saver.modules.BgModule;
import com.fentalix.screensaver.view.saver.modules.CallGroup;
import com.fentalix.screensaver.view.saver.modules.CallModule;
import com.fentalix.screensaver.view.saver.modules.ClockModule;
import com.fentalix.screensaver.view.saver.modules.ClockNumModule;
import com.fentalix.screensaver.view.saver.modules.ClockWallModule;
import com.fentalix.screensaver.view.saver.modules.CommemorationModule;
import com.fentalix.screensaver.view.saver.modules.DateModule;
import com.fentalix.screensaver.view.saver.modules.GrowthGroup;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.modules.NetModule;
import com.fentalix.screensaver.view.saver.modules.NineLockModule;
import com.fentalix.screensaver.view.saver.modules.PasswordLockModule;
import com.fentalix.screensaver.view.saver.modules.PhotoModule;
import com.fentalix.screensaver.view.saver.modules.RandomGroup;
import com.fentalix.screensaver.view.saver.modules.SmsGroup;
import com.fentalix.screensaver.view.saver.modules.SmsModule;
import com.fentalix.screensaver.view.saver.modules.TimeGroup;
import com.fentalix.screensaver.view.saver.modules.UnlockGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherGroup;
import com.fentalix.screensaver.view.saver.modules.WeatherModule;
import com.fentalix.screensaver.view.saver.modules.WeekGroup;
import com.fentalix.screensaver.view.saver.modules.WeekModule;
import com.fentalix.screensaver.view.saver.support.ScreenUseTimer;
import com.fentalix.view.tools.anim.AnimationContainer;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.io.File;
import java.io.InputStream;

public final class SaverManager
  extends AnimationContainer
{
  /**
   * Created by the first getInstance call and reused afterwards; the context passed to later calls
   * is ignored.
   */
  private static SaverManager instance = null;
  /**
   * Set to the application context, so this long-lived object does not keep the caller's context,
   * such as an Activity.
   */
  private Context context;
  
  /**
   * Runs once when the class is initialized, mapping tag names to the module classes ModuleFactory
   * can create for them; putting a key that already exists replaces its class.
   */
  static
  {
    ModuleFactory.moduleTypes.put("clock_num", ClockNumModule.class);
    ModuleFactory.moduleTypes.put("clock", ClockModule.class);
    ModuleFactory.moduleTypes.put("date", DateModule.class);
    ModuleFactory.moduleTypes.put("week", WeekModule.class);
    ModuleFactory.moduleTypes.put("weather", WeatherModule.class);
    ModuleFactory.moduleTypes.put("battery", BatteryModule.class);
    ModuleFactory.moduleTypes.put("alarm", AlarmModule.class);
    ModuleFactory.moduleTypes.put("clock_wall", ClockWallModule.class);
    ModuleFactory.moduleTypes.put("net", NetModule.class);
    ModuleFactory.moduleTypes.put("battery_image", BatteryImageModule.class);
    ModuleFactory.moduleTypes.put("battery_group", BatteryGroup.class);
    ModuleFactory.moduleTypes.put("weather_group", WeatherGroup.class);
    ModuleFactory.moduleTypes.put("bg_group", BgGroup.class);
    ModuleFactory.moduleTypes.put("baibian_bg_group", BaiBianBgGroup.class);
    ModuleFactory.moduleTypes.put("sms", SmsModule.class);
    ModuleFactory.moduleTypes.put("sms_group", SmsGroup.class);
    ModuleFactory.moduleTypes.put("call", CallModule.class);
    ModuleFactory.moduleTypes.put("call_group", CallGroup.class);
    ModuleFactory.moduleTypes.put("photo", PhotoModule.class);
    ModuleFactory.moduleTypes.put("help", HelpModule.class);
    ModuleFactory.moduleTypes.put("random_group", RandomGroup.class);
    ModuleFactory.moduleTypes.put("time_group", TimeGroup.class);
    ModuleFactory.moduleTypes.put("week_group", WeekGroup.class);
    ModuleFactory.moduleTypes.put("growth_group", GrowthGroup.class);
    ModuleFactory.moduleTypes.put("album", AlbumModule.class);
    ModuleFactory.moduleTypes.put("commemoration", CommemorationModule.class);
    ModuleFactory.moduleTypes.put("bg", BgModule.class);
    ModuleFactory.moduleTypes.put("unlock_group", UnlockGroup.class);
    ModuleFactory.moduleTypes.put("unlock_nine", NineLockModule.class);
    ModuleFactory.moduleTypes.put("unlock_number", PasswordLockModule.class);
  }
  
  public SaverManager(Context context)
  {
    super(context);
    // Creates the ScreenUseTimer singleton from the raw context before this object's own field is
    // set; the returned instance is not kept here.
    ScreenUseTimer.getInstance(context);
    this.context = context.getApplicationContext();
  }
  
  public static SaverManager getInstance(Context context)
  {
    if (instance == null) {
      instance = new SaverManager(context);
    }
    return instance;
  }

  /**
   * Sets the bitmap as the system wallpaper through the singleton's context.
   */
  public static void setWallpaper(Bitmap bitmap)
  {
    try {
      // A failed write is only printed, and callers get no signal that the wallpaper stayed
      // unchanged.
      android.app.WallpaperManager.getInstance(instance.context).setBitmap(bitmap);
    } catch (java.io.IOException e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public final int scaleValue(int width, int height, Display display)
  {
    // Real metrics, available from API 17, cover the whole display; older versions fall back to
    // getMetrics. In landscape the height is returned, so a 1080x1920 screen yields 1080 in either
    // orientation.
    DisplayMetrics metrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    // orientation 2 is landscape
    return 2 == this.context.getResources().getConfiguration().orientation ? metrics.heightPixels : metrics.widthPixels;
  }
  
  @Override
  public final int getDisplayHeight(Display display)
  {
    // Mirror of scaleValue: in landscape the width is returned, so the same 1080x1920 screen
    // yields 1920 in either orientation.
    DisplayMetrics metrics = new DisplayMetrics();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    // orientation 2 is landscape
    return 2 == this.context.getResources().getConfiguration().orientation ? metrics.widthPixels : metrics.heightPixels;
  }
  
  @Override
  public final Bitmap loadBitmap(String name)
  {
    Bitmap bitmap = null;
    try
    {
      // Any failure, including a missing image, is logged with the name and becomes a null return,
      // so callers must handle null.
      bitmap = BitmapCache.getInstance().getBitmap(name, getConfigName());
    }
    catch (Exception e)
    {
      PushUtils.logDefault("没有图片：" + name);
    }
    return bitmap;
  }
  
  @Override
  public final Bitmap loadBitmap(String name, int index)
  {
    Bitmap bitmap = null;
    try
    {
      // Same as the single-name overload, with the index passed through to the cache and included
      // in the log message.
      bitmap = BitmapCache.getInstance().getBitmap(name, index, getConfigName());
    }
    catch (Exception e)
    {
      PushUtils.logDefault("没有图片：" + name + ":" + index);
    }
    return bitmap;
  }
  
  @Override
  public final InputStream getStream(String name, String dir)
  {
    // dir and name are joined with no separator, so dir needs its trailing slash: dir "img/" and
    // name "a.png" look up "img/a.png". Exceptions from the cache are not caught here.
    return BitmapCache.getInstance().getStream(dir + name, getConfigName());
  }
  
  @Override
  public final void addModule(BaseModule module)
  {
    HelpScreenManager helpManager = HelpScreenManager.getInstance(getContext());
    getContext();
    // Recorded for every module, including a help module that the check below then drops.
    helpManager.markSuccessShown(module.getTagName(), getConfigName());
    // the help module is only added to the route resource when help should still be shown
    if ((!ResourcePaths.getRouteDir(getContext()).equals(getConfigName())) || (!"help".equals(module.getTagName())) || (HelpScreenManager.getInstance(getContext()).shouldShowHelp(getConfigName()))) {
      super.addModule(module);
    }
  }
  
  @Override
  public final File getFile(String name, String dir)
  {
    File file = null;
    try
    {
      // The path is joined as in getStream; a failure is logged with only dir and yields null.
      file = BitmapCache.getInstance().getFile(dir + name, getConfigName());
    }
    catch (Exception e)
    {
      PushUtils.logDefault("没有文件：" + dir);
    }
    return file;
  }
}
