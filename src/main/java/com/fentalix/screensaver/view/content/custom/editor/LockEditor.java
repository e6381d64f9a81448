/*
 * Builds the custom lock screen's button images from the user's choices in EditorData and writes
 * them, with a cfg.json of text and colors, into the display folder of the nine-dot or number
 * lock. Callers get one shared instance per lock mode through getInstance, adjust text, colors and
 * image paths through the setters, optionally download an outline skin, and then call save. save
 * composes each button by clipping the chosen image to a mask and drawing an outline over it,
 * persists EditorData, notifies the tool view and drops the shared instance so the next
 * getInstance starts fresh.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;

import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;
import com.fentalix.screensaver.view.tools.LockScreen;
import com.fentalix.tool.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LockEditor
{
  private static LockEditor instance;
  /**
   * Lock mode of the current instance: 0 selects the nine-dot lock and any other value the number
   * lock; it also picks the cache directory and the output layout.
   */
  private static int mode;
  Context context;
  EditorData data;
  /**
   * Bound to the constructing thread's looper; DownloadCallback posts its toast tasks here.
   */
  Handler handler = new Handler();
  private BaseToolView toolView;

  private LockEditor(Context context, int lockMode, BaseToolView toolView)
  {
    this.context = context;
    this.toolView = toolView;
    this.data = new EditorData(lockMode, (byte)0);
    if (this.data.outline != null)
      ScreenshotHolder.getInstance().setMask(BitmapFactory.decodeFile(this.data.outline.getShowPictureMask()));
    else
      ScreenshotHolder.getInstance().setMask(BitmapFactory.decodeResource(context.getResources(), R.drawable(context, "lock_mask_default")));
  }

  // Clips the background to the key mask and draws the outline on top.
  private Bitmap composeOutline(Bitmap background)
  {
    PartOutLine outline = this.data.outline;
    Bitmap outlineMask;
    // An outline path that is null or empty falls back to the built-in drawable, so a missing or
    // partial outline still yields a complete key.
    if ((outline == null) || (outline.getPictureOutLineMask() == null) || ("".equals(outline.getPictureOutLineMask())))
      outlineMask = BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_outline_default"));
    else
      outlineMask = BitmapFactory.decodeFile(outline.getPictureOutLineMask());
    Bitmap mask;
    if ((outline == null) || (outline.getShowPictureMask() == null) || ("".equals(outline.getShowPictureMask())))
      mask = BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_mask_default"));
    else
      mask = BitmapFactory.decodeFile(outline.getShowPictureMask());
    // All three layers are brought to 167x167 so they line up at the origin when drawn.
    Bitmap scaledBackground = scaleBitmap(background, 167.0D, 167.0D);
    Bitmap scaledMask = scaleBitmap(mask, 167.0D, 167.0D);
    Bitmap scaledOutline = scaleBitmap(outlineMask, 167.0D, 167.0D);
    Canvas canvas = new Canvas(scaledMask);
    Paint paint = new Paint(1);
    // SRC_IN keeps the background only where the mask has alpha, so the key takes the mask's
    // shape; the mask bitmap is the canvas and becomes the result.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(scaledBackground, 0.0F, 0.0F, paint);
    // Drawn after the clip with default source-over, so the outline sits on top of the clipped
    // background.
    new Canvas(scaledMask).drawBitmap(scaledOutline, 0.0F, 0.0F, null);
    return scaledMask;
  }

  // Always scales to 167x167 and returns a mutable bitmap.
  private static Bitmap scaleBitmap(Bitmap bitmap, double targetWidth, double targetHeight)
  {
    Bitmap scaled;
    if (bitmap == null)
    {
      scaled = bitmap;
    }
    else
    {
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Matrix matrix = new Matrix();
      // Each factor divides 167 by one side: a 334x200 bitmap scales by 0.5 and 0.835, giving
      // 167x167.
      matrix.postScale((float)(167.0D / width), (float)(167.0D / height));
      scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    // Canvas needs a mutable bitmap, and decoded or scaled bitmaps may be immutable, so an
    // ARGB_8888 copy is taken; a null input comes back as null.
    if ((scaled != null) && (!scaled.isMutable()))
      scaled = scaled.copy(Bitmap.Config.ARGB_8888, true);
    return scaled;
  }

  // Clips the image to the key mask, then draws the optional overlay and the outline.
  private Bitmap composeKey(Bitmap image, Bitmap outline, Bitmap overlay)
  {
    Bitmap mask;
    if ((this.data.outline != null) && (this.data.outline.getShowPictureMask() != null) && (!"".equals(this.data.outline.getShowPictureMask())))
      mask = BitmapFactory.decodeFile(this.data.outline.getShowPictureMask());
    else
      mask = BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_mask_default"));
    // The overlay and outline are drawn without scaling, so callers pass them already at 167x167.
    Bitmap scaledImage = scaleBitmap(image, 167.0D, 167.0D);
    Bitmap scaledMask = scaleBitmap(mask, 167.0D, 167.0D);
    Canvas maskCanvas = new Canvas(scaledMask);
    Paint paint = new Paint(1);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    maskCanvas.drawBitmap(scaledImage, 0.0F, 0.0F, paint);
    Canvas canvas = new Canvas(scaledMask);
    // Order matters: the pressed overlay goes above the clipped image, and the outline goes last,
    // on top of both.
    if (overlay != null)
      canvas.drawBitmap(overlay, 0.0F, 0.0F, null);
    canvas.drawBitmap(outline, 0.0F, 0.0F, null);
    return scaledMask;
  }

  public static LockEditor getInstance(Context context, int lockMode, BaseToolView toolView)
  {
    // A new editor is built only when none exists or the lock mode changed; otherwise the existing
    // EditorData, with its unsaved edits, is kept and only the tool view is swapped.
    if ((instance == null) || (mode != lockMode))
    {
      mode = lockMode;
      instance = new LockEditor(context, lockMode, toolView);
    }
    instance.toolView = toolView;
    return instance;
  }

  private static void recycleBitmap(Bitmap bitmap)
  {
    if ((bitmap != null) && (!bitmap.isRecycled()))
      bitmap.recycle();
  }

  public final Bitmap loadButtonBitmap(int index)
  {
    // index must lie within savePaths, 0 to 8 in nine-dot mode and 0 to 9 in number mode; an unset
    // slot returns null.
    String path = this.data.savePaths[index];
    return path != null ? BitmapFactory.decodeFile(path) : null;
  }

  public final void reload()
  {
    // Replaces data with the state saved in the folder named by the bean's cache_folder extra, or
    // with defaults when that is null, the file is absent or it was saved for another mode.
    this.data = EditorData.load((String)this.toolView.getBean().getExtras().get("cache_folder"), mode);
  }

  public final void setButtonChar(int index, char character)
  {
    this.data.buttonText[index] = character;
  }

  public final void setButtonPath(int index, String path)
  {
    this.data.savePaths[index] = path;
  }

  public final void downloadOutline(PartOutLine outline, BitmapCallback callback)
  {
    // Stored before the download so DownloadCallback can fill in the extracted image paths on this
    // same outline object.
    this.data.outline = outline;
    outline.downloadResource(this.context, new DownloadCallback(this, outline, callback));
  }

  public final PartOutLine getPartOutLine()
  {
    return this.data.outline;
  }

  public final void setTextColor(int color)
  {
    this.data.textColor = color;
  }

  public final String getCacheDir()
  {
    String path;
    // Each mode has its own directory under the app's files dir, created on every call, so
    // nine-dot and number edits never share a data_holder.json.
    if (mode == 0)
    {
      File dir = new File(this.context.getFilesDir(), "/diy2/nine");
      dir.mkdirs();
      path = dir.getAbsolutePath();
    }
    else
    {
      File dir = new File(this.context.getFilesDir(), "/diy2/number");
      dir.mkdirs();
      path = dir.getAbsolutePath();
    }
    return path;
  }

  public final void setTextHaloColor(int color)
  {
    this.data.textHaloColor = color;
  }

  public final String getOutlineDir()
  {
    // Downloaded outline archives unzip here, under the current mode's cache directory.
    File dir = new File(getCacheDir(), "outline");
    dir.mkdirs();
    return dir.getAbsolutePath();
  }

  public final void setTrackColor(int color)
  {
    this.data.trackColor = color;
  }

  public final void save()
  {
    String diyDir = ResourcePaths.getDiyDir(this.context);
    String displayDir;
    // Number lock: ten keys, each saved as a normal and a pressed image, plus the two input-tip
    // images.
    if (mode != 0)
    {
      displayDir = diyDir + File.separator + LockScreen.getNumberLockFolder() + File.separator + "display";
      PartOutLine outline = this.data.outline;
      Bitmap baseBackground = BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_editmode_base_bg"));
      // Each skin image uses the outline's file when its path is set and non-empty, else the
      // matching built-in drawable.
      Bitmap outlineMask = (outline != null) && (outline.getPictureOutLineMask() != null) && (!"".equals(outline.getPictureOutLineMask()))
          ? BitmapFactory.decodeFile(outline.getPictureOutLineMask())
          : BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_outline_default"));
      Bitmap normalKey = (outline != null) && (outline.getPictureNormal() != null) && (!"".equals(outline.getPictureNormal()))
          ? BitmapFactory.decodeFile(outline.getPictureNormal())
          : BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_kbkey_default"));
      Bitmap pressedKey = (outline != null) && (outline.getPicturePress() != null) && (!"".equals(outline.getPicturePress()))
          ? BitmapFactory.decodeFile(outline.getPicturePress())
          : BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_kbkey_highlight"));
      Bitmap tipNormal = (outline != null) && (outline.getUnInputImage() != null) && (!"".equals(outline.getUnInputImage()))
          ? BitmapFactory.decodeFile(outline.getUnInputImage())
          : BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_tipkey_default"));
      Bitmap tipPressed = (outline != null) && (outline.getInputImage() != null) && (!"".equals(outline.getInputImage()))
          ? BitmapFactory.decodeFile(outline.getInputImage())
          : BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_tipkey_highlight"));
      // The outline and pressed overlay are scaled once here and reused by composeKey for every
      // key.
      Bitmap scaledOutline = scaleBitmap(outlineMask, 167.0D, 167.0D);
      scaleBitmap(normalKey, 167.0D, 167.0D);
      Bitmap scaledPressed = scaleBitmap(pressedKey, 167.0D, 167.0D);
      File dir = new File(displayDir);
      dir.mkdirs();
      for (int i = 0; i < 10; i++)
      {
        String path = this.data.savePaths[i];
        Bitmap image;
        // A key with no chosen image uses the editmode base background.
        if (path == null)
          image = baseBackground;
        else
          image = BitmapFactory.decodeFile(path);
        Bitmap normal = composeKey(image, scaledOutline, null);
        // The pressed variant is the normal key with the pressed skin drawn between the image and
        // the outline.
        Bitmap pressed = composeKey(image, scaledOutline, scaledPressed);
        try
        {
          // Files are named by key index; for example, key 4 writes 4_nor.png and 4_press.png.
          FileOutputStream normalOut = new FileOutputStream(new File(dir, i + "_nor.png"));
          // PNG is lossless, so the quality argument of 80 has no effect here.
          normal.compress(Bitmap.CompressFormat.PNG, 80, normalOut);
          normalOut.close();
          FileOutputStream pressedOut = new FileOutputStream(new File(dir, i + "_press.png"));
          pressed.compress(Bitmap.CompressFormat.PNG, 80, pressedOut);
          pressedOut.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
        recycleBitmap(normal);
        recycleBitmap(pressed);
      }
      try
      {
        FileOutputStream tipNormalOut = new FileOutputStream(new File(dir, "tip_nor.png"));
        tipNormal.compress(Bitmap.CompressFormat.PNG, 80, tipNormalOut);
        tipNormalOut.close();
        FileOutputStream tipPressedOut = new FileOutputStream(new File(dir, "tip_press.png"));
        tipPressed.compress(Bitmap.CompressFormat.PNG, 80, tipPressedOut);
        tipPressedOut.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      displayDir = diyDir + File.separator + LockScreen.getNineLockFolder() + File.separator + "display";
      // The nine-dot lock uses only two slots, slot 3 as the normal dot image and slot 0 as the
      // pressed one, and each falls back to a base drawable when unset.
      String normalPath = this.data.savePaths[3];
      String pressedPath = this.data.savePaths[0];
      Bitmap normalBackground = normalPath == null
          ? BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_editmode_base_bg"))
          : BitmapFactory.decodeFile(normalPath);
      Bitmap pressedBackground = pressedPath == null
          ? BitmapFactory.decodeResource(this.context.getResources(), R.drawable(this.context, "lock_password_editmode_base_press_bg"))
          : BitmapFactory.decodeFile(pressedPath);
      Bitmap normal = composeOutline(normalBackground);
      Bitmap pressed = composeOutline(pressedBackground);
      try
      {
        File dir = new File(displayDir);
        dir.mkdirs();
        FileOutputStream normalOut = new FileOutputStream(new File(dir, "nor.png"));
        normal.compress(Bitmap.CompressFormat.PNG, 80, normalOut);
        normalOut.close();
        FileOutputStream pressedOut = new FileOutputStream(new File(dir, "press.png"));
        pressed.compress(Bitmap.CompressFormat.PNG, 80, pressedOut);
        pressedOut.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      recycleBitmap(normal);
      recycleBitmap(pressed);
    }
    JSONObject config = new JSONObject();
    try
    {
      StringBuilder builder = new StringBuilder();
      char[] buttonText = this.data.buttonText;
      // Characters are appended one by one, so unset slots add the char default value into
      // btn_text.
      for (char c : buttonText)
        builder.append(c);
      config.put("btn_text", builder.toString());
      config.put("text_color", this.data.textColor);
      config.put("text_halo_color", this.data.textHaloColor);
      // The track color is stored under nine_track_color in cfg.json but under track_color in
      // data_holder.json.
      config.put("nine_track_color", this.data.trackColor);
      // cfg.json goes into the same display folder as the images; the writer is closed in finally.
      FileWriter writer = new FileWriter(new File(displayDir, "cfg.json"));
      try
      {
        writer.write(config.toString());
        writer.flush();
      }
      finally
      {
        writer.close();
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    // The cache for the DIY folder is cleared first so the newly written images are read again.
    // The bean then gets the cache directory and a refresh, followed by "submit" and a second
    // refresh, so the tool view sees both values in that order.
    BitmapCache.getInstance().invalidate(diyDir);
    this.toolView.getBean().setValue(getCacheDir());
    this.toolView.refresh();
    this.toolView.getBean().setValue("submit");
    this.toolView.refresh();
    this.data.save(this);
    // Clearing the shared instance makes the next getInstance build a new editor with fresh
    // EditorData, even in the same mode.
    instance = null;
  }

  public final EditorData getData()
  {
    return this.data;
  }
}
