package com.lf.tools.log;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stamps its LogRecordManager on volume broadcasts and, on some branches, saves a screenshot.
 */
class VolumeChangeReceiver extends BroadcastReceiver
{
  private LogRecordManager recordManager = new LogRecordManager();
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION"))
    {
      long now = System.currentTimeMillis();
      // Both extras default to -1 when absent, so a missing previous value makes any present
      // volume count as an increase.
      int prevVolume = intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_VALUE", -1);
      int volume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", -1);
      if (volume > prevVolume)
      {
        this.recordManager.lastChangeTime = System.currentTimeMillis();
        LogConfig.getInstance(context).isEnabled();
      }
      else if (volume < prevVolume)
      {
        this.recordManager.lastChangeTime = System.currentTimeMillis();
        // Save a PNG of the activity's decor view to external storage
        String dir = Environment.getExternalStorageDirectory() + File.separator + "ExampleVendor" + File.separator + context.getPackageName() + File.separator;
        if (!new File(dir).exists()) {
          new File(dir).mkdirs();
        }
        // Names run from month to second with no year, so two saves within the same second write
        // to one file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.CHINA);
        Date date = new Date(System.currentTimeMillis());
        String fileName = dateFormat.format(date) + ".png";
        try {
          File file = new File(dir + fileName);
          file.createNewFile();
        } catch (IOException e) {
          e.printStackTrace();
        }
        // The cast needs an Activity context; any other Context throws ClassCastException here.
        Activity activity = ((Activity) context);
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        // Crops up to a 720x1000 region starting 20 pixels down, trimmed to the drawing cache's
        // size.
        Bitmap cache = decorView.getDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(cache, 0, 20, Math.min(720, cache.getWidth()), Math.min(1000, cache.getHeight() - 20));
        try {
          FileOutputStream stream = new FileOutputStream(dir + fileName);
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
          stream.flush();
          stream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      else if (now - this.recordManager.lastChangeTime >= 200L)
      {
        LogRecordManager manager = this.recordManager;
        if (volume == 0)
        {
          this.recordManager.lastChangeTime = System.currentTimeMillis();
          // Save a PNG of the activity's decor view to external storage
          String dir = Environment.getExternalStorageDirectory() + File.separator + "ExampleVendor" + File.separator + context.getPackageName() + File.separator;
          if (!new File(dir).exists()) {
            new File(dir).mkdirs();
          }
          SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmss", Locale.CHINA);
          Date date = new Date(System.currentTimeMillis());
          String fileName = dateFormat.format(date) + ".png";
          try {
            File file = new File(dir + fileName);
            file.createNewFile();
          } catch (IOException e) {
            e.printStackTrace();
          }
          Activity activity = ((Activity) context);
          View decorView = activity.getWindow().getDecorView();
          decorView.buildDrawingCache();
          Bitmap cache = decorView.getDrawingCache();
          Bitmap bitmap = Bitmap.createBitmap(cache, 0, 20, Math.min(720, cache.getWidth()), Math.min(1000, cache.getHeight() - 20));
          try {
            FileOutputStream stream = new FileOutputStream(dir + fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        else
        {
          LogRecordManager innerManager = this.recordManager;
          if (volume == 0)
          {
            this.recordManager.lastChangeTime = System.currentTimeMillis();
            LogConfig.getInstance(context).isEnabled();
          }
        }
      }
    }
  }
}
