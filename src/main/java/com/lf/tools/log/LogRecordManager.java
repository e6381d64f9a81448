package com.lf.tools.log;

import android.content.Context;
import android.os.Environment;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.cache.image.TaskImageRequest;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one JSON record with a "time" field in two copies, one under the user record directory and
 * one in app-internal storage, and mirrors them.
 */
public class LogRecordManager
{
  private static File noteFile;
  private static File internalFile;
  private static long lastCallTime;
  long lastChangeTime;
  private String displayReports;
  private String clickReports;

  /**
   * Returns the stored time, seeding both files first when neither yields a record. A null or
   * empty format returns the raw milliseconds as a decimal string.
   */
  public static String formatTime(Context context, String format)
  {
    initFiles(context);
    JSONObject record = readRecord();
    String result;
    if (record == null)
    {
      syncRecordFiles(context);
      JSONObject syncedRecord = readRecord();
      long time;
      if (syncedRecord != null)
      {
        try
        {
          time = syncedRecord.getLong("time");
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          time = SaveTime.getInstance(context).now();
        }
      }
      else
      {
        time = SaveTime.getInstance(context).now();
      }
      result = (format == null || "".equals(format)) ? new StringBuilder(String.valueOf(time)).toString() : PushUtils.formatDate(new Date(time), format);
    }
    else
    {
      long time;
      try
      {
        time = record.getLong("time");
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        time = SaveTime.getInstance(context).now();
      }
      result = (format == null || "".equals(format)) ? new StringBuilder(String.valueOf(time)).toString() : PushUtils.formatDate(new Date(time), format);
    }
    return result;
  }

  public static void syncRecordFiles(Context context)
  {
    initFiles(context);
    // length() is 0 for a missing file as well, so this also seeds both when neither exists.
    if ((internalFile.length() == 0L) && (noteFile.length() == 0L))
    {
      JSONObject record = new JSONObject();
      try
      {
        record.put("time", SaveTime.getInstance(context).now());
        String json = record.toString();
        ScreenResourceManager.writeStringToFile(json, internalFile, false);
        ScreenResourceManager.writeStringToFile(json, noteFile, false);
        return;
      }
      catch (Exception e)
      {
        // Deleting both keeps a failed seed from leaving just one copy behind.
        e.printStackTrace();
        internalFile.delete();
        noteFile.delete();
        return;
      }
    }
    // Only a missing copy is restored; two copies with different contents are left as they are.
    if ((internalFile.exists()) && (!noteFile.exists()))
      PushUtils.copyFile(internalFile.getAbsolutePath(), noteFile.getAbsolutePath());
    if ((!internalFile.exists()) && (noteFile.exists()))
      PushUtils.copyFile(noteFile.getAbsolutePath(), internalFile.getAbsolutePath());
  }

  /**
   * Math.abs keeps a clock moved backwards from counting as rapid. The first call compares against
   * 0, so it is not rapid. Each call resets the reference time.
   */
  public static boolean isRapidCall()
  {
    long now = System.currentTimeMillis();
    long elapsed = Math.abs(now - lastCallTime);
    lastCallTime = now;
    return elapsed < 800L;
  }

  /**
   * Each field is set once per process and never replaced. A failed migration is ignored and
   * userFile is still used.
   */
  private static void initFiles(Context context)
  {
    if (noteFile == null)
    {
      File legacyFile = new File(Environment.getExternalStorageDirectory() + "/.mm", "data_record");
      TaskImageRequest pathManager = new TaskImageRequest(context);
      File userFile = new File(pathManager.getStorageRoot() + "/.user_record/note/data_record.note");
      // Migrate the old record location to the user record directory
      if ((legacyFile.exists()) && (!userFile.exists()))
      {
        try
        {
          ScreenResourceManager.writeStringToFile(ScreenResourceManager.readFileText(legacyFile), userFile, false);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      noteFile = userFile;
    }
    if (internalFile == null)
      internalFile = new File(context.getFilesDir() + "/mm", "data_record");
  }

  /**
   * initFiles must run first. The note file wins; the internal copy is read only when the note is
   * empty or unreadable. Invalid JSON returns null without trying the internal copy.
   */
  private static JSONObject readRecord()
  {
    JSONObject record = null;
    String text;
    if (noteFile.length() > 0L)
    {
      try
      {
        text = ScreenResourceManager.readFileText(noteFile);
      }
      catch (IOException e)
      {
        e.printStackTrace();
        text = null;
      }
    }
    else
    {
      text = null;
    }
    if ((text == null) && (internalFile.length() > 0L))
    {
      try
      {
        text = ScreenResourceManager.readFileText(internalFile);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    if (text != null)
    {
      try
      {
        record = new JSONObject(text);
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return record;
  }

  public String getLogPath()
  {
    return null;
  }

  public String getLogName()
  {
    return null;
  }

  public String getLogTag()
  {
    return null;
  }

  public String getLogContent()
  {
    return null;
  }

  /**
   * JSON-array text of {"reporturl": url} objects, as in the "displayreport" field of an ad.
   */
  public String getDisplayReports()
  {
    return this.displayReports;
  }

  /**
   * JSON-array text of URL strings, as in the "clickreport" field of an ad.
   */
  public String getClickReports()
  {
    return this.clickReports;
  }
}
