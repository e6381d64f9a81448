/*
 * Keeps one timestamp per resource in the "ScreenUseTime" preferences and formats time spans as
 * day, hour, minute and second counts, each followed by its Chinese unit character. saveUseTime
 * stores the current clock time under a resource name. getUseTime reads back the value stored for
 * HelpScreenManager's current resource, so it returns a start time, not a duration. The static
 * helpers parse "yy/MM/dd HH:mm:ss" dates and measure them against now.
 */
package com.fentalix.screensaver.view.saver.support;

import android.content.Context;

import com.fentalix.screensaver.controler.content.HelpScreenManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ScreenUseTimer
{
  private static ScreenUseTimer instance;
  private Context context;
  
  private ScreenUseTimer(Context context)
  {
    this.context = context.getApplicationContext();
  }
  
  public static long toMillis(long base, long days, long hours, long minutes)
  {
    // Example: toMillis(0, 1, 2, 3) = 86400000 + 7200000 + 180000 = 93780000.
    return 86400000L * days + base + 3600000L * hours + 60000L * minutes;
  }
  
  public static ScreenUseTimer getInstance(Context context)
  {
    if (instance == null) {
      instance = new ScreenUseTimer(context);
    }
    return instance;
  }
  
  private static String formatDuration(long duration)
  {
    // Peels off whole days, then hours, minutes and seconds from what remains; 90061000 ms gives 1
    // day, 1 hour, 1 minute and 1 second, and leftover milliseconds are dropped.
    int days = (int)Math.floor(duration / 86400000L);
    long dayMillis = days * 86400000L;
    int hours = (int)Math.floor((duration - dayMillis) / 3600000L);
    long hourMillis = hours * 3600000L;
    int minutes = (int)Math.floor((duration - dayMillis - hourMillis) / 60000L);
    int seconds = (int)Math.floor((duration - dayMillis - hourMillis - minutes * 60000L) / 1000L);
    return days + "天" + hours + "时" + minutes + "分" + seconds + "秒";
  }
  
  /**
   * Expects time as "yy/MM/dd HH:mm:ss". A target at or before now gives the all-zero string. A
   * string that does not parse throws ParseException.
   */
  public static String getRemainingTime(String time)
    throws ParseException
  {
    Date date = new SimpleDateFormat("yy/MM/dd HH:mm:ss").parse(time);
    Calendar target = Calendar.getInstance();
    target.setTime(date);
    Date now = new Date(System.currentTimeMillis());
    Calendar current = Calendar.getInstance();
    current.setTime(now);
    return target.getTimeInMillis() <= current.getTimeInMillis() ? "0天0时0分0秒"
        : formatDuration(target.getTimeInMillis() - current.getTimeInMillis());
  }
  
  public static String getElapsedTime(String time)
    throws ParseException
  {
    // Mirror of getRemainingTime: a start at or after now gives the all-zero string.
    Date date = new SimpleDateFormat("yy/MM/dd HH:mm:ss").parse(time);
    Calendar start = Calendar.getInstance();
    start.setTime(date);
    Calendar current = Calendar.getInstance();
    current.setTime(new Date(System.currentTimeMillis()));
    return start.getTimeInMillis() >= current.getTimeInMillis() ? "0天0时0分0秒"
        : formatDuration(current.getTimeInMillis() - start.getTimeInMillis());
  }
  
  /**
   * Returns 0 when nothing was saved for the current resource.
   */
  public final long getUseTime()
  {
    HelpScreenManager helpManager = HelpScreenManager.getInstance(this.context);
    Context appContext = this.context;
    String resource = helpManager.getCurrentResource();
    // With MODE_MULTI_PROCESS, other processes reading "ScreenUseTime" see the same file.
    return this.context.getSharedPreferences("ScreenUseTime", Context.MODE_MULTI_PROCESS).getLong(resource, 0L);
  }
  
  public final void saveUseTime(String resource)
  {
    // commit writes synchronously, so the value is stored when this returns.
    this.context.getSharedPreferences("ScreenUseTime", Context.MODE_MULTI_PROCESS).edit().putLong(resource, System.currentTimeMillis()).commit();
  }
}
