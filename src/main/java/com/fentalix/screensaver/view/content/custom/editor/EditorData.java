/*
 * Holds the lock editor's user choices (button characters, per-button image paths, three colors
 * and the downloaded outline) and round-trips them through a data_holder.json file. load builds
 * defaults for a lock type and overlays the file only when its stored type matches, while save
 * writes every field back under the editor's cache directory. Classes in this package read and
 * change the package-private fields directly.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.graphics.Color;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EditorData
{
  /**
   * Ten slots by default; load replaces the array with the stored string's characters, so its
   * length then follows the file.
   */
  char[] buttonText = new char[10];
  PartOutLine outline;
  /**
   * Nine slots for type 0 and ten for any other type, fixed in the constructor; LockEditor indexes
   * it by button.
   */
  String[] savePaths;
  int textColor = Color.parseColor("#88ffffff");
  int textHaloColor = Color.parseColor("#88ffffff");
  int trackColor = Color.parseColor("#882483E1");
  private int type;

  private EditorData(int type)
  {
    this.type = type;
    if (type == 0)
    {
      this.savePaths = new String[9];
      return;
    }
    this.savePaths = new String[10];
  }

  /**
   * Package-private route to the private constructor; the byte argument is not read.
   */
  EditorData(int type, byte unused)
  {
    this(type);
  }

  static EditorData load(String folder, int type)
  {
    EditorData data = new EditorData(type);
    if (folder != null)
    {
      File file = new File(folder, "data_holder.json");
      try
      {
        String content = PushUtils.readStreamText(new FileInputStream(file));
        if (!"".equals(content))
        {
          JSONObject object = new JSONObject(content);
          // A file saved for another lock type is ignored and the defaults are returned.
          if (object.getInt("type") == type)
          {
            // Fields are set in order, so an exception partway through leaves the earlier ones
            // loaded and the rest at their defaults.
            data.textColor = object.getInt("text_color");
            data.textHaloColor = object.getInt("text_halo_color");
            data.trackColor = object.getInt("track_color");
            data.buttonText = object.getString("btn_text").toCharArray();
            JSONArray paths = object.getJSONArray("btn_save_path");
            // Reads as many entries as this type has slots; a stored array with fewer entries
            // throws JSONException and stops the load there. Empty strings are the marker save
            // writes for an unset slot.
            int length = data.savePaths.length;
            for (int i = 0; i < length; i++)
            {
              if (!paths.getString(i).equals(""))
                data.savePaths[i] = paths.getString(i);
            }
            // part_outline is optional; without it outline stays null and callers fall back to
            // built-in drawables.
            if (object.has("part_outline"))
            {
              PartOutLine outline = new PartOutLine();
              JSONObject outlineObject = object.getJSONObject("part_outline");
              outline.setInputImage(outlineObject.getString("tip_input"));
              outline.setUnInputImage(outlineObject.getString("tip_uninput"));
              outline.setPictureNormal(outlineObject.getString("btn_nor"));
              outline.setPicturePress(outlineObject.getString("btn_press"));
              outline.setPictureOutLineMask(outlineObject.getString("btn_outline"));
              outline.setShowPictureMask(outlineObject.getString("btn_mask"));
              outline.setPhotoOutlineMask(outlineObject.getString("photo_outline"));
              data.outline = outline;
            }
            return data;
          }
        }
      }
      catch (FileNotFoundException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
    }
    return data;
  }

  final void save(LockEditor editor)
  {
    File file = new File(editor.getCacheDir(), "data_holder.json");
    JSONObject object = new JSONObject();
    try
    {
      object.put("type", this.type);
      object.put("text_color", this.textColor);
      object.put("text_halo_color", this.textHaloColor);
      object.put("track_color", this.trackColor);
      object.put("btn_text", new String(this.buttonText));
      JSONArray paths = new JSONArray();
      for (String path : this.savePaths)
      {
        // Nulls are stored as empty strings because load turns "" back into an unset slot.
        if (path == null)
          path = "";
        paths.put(path);
      }
      object.put("btn_save_path", paths);
      if (this.outline != null)
      {
        JSONObject outlineObject = new JSONObject();
        outlineObject.put("tip_input", this.outline.getInputImage());
        outlineObject.put("tip_uninput", this.outline.getUnInputImage());
        outlineObject.put("btn_nor", this.outline.getPictureNormal());
        outlineObject.put("btn_press", this.outline.getPicturePress());
        outlineObject.put("btn_outline", this.outline.getPictureOutLineMask());
        outlineObject.put("btn_mask", this.outline.getShowPictureMask());
        outlineObject.put("photo_outline", this.outline.getPhotoOutlineMask());
        object.put("part_outline", outlineObject);
      }
      // The writer is closed in finally so a failed write still releases the file.
      FileWriter writer = new FileWriter(file);
      try
      {
        writer.write(object.toString());
        writer.flush();
      }
      finally
      {
        writer.close();
      }
      return;
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }

  public final char[] getButtonText()
  {
    return this.buttonText;
  }

  public final int getTextColor()
  {
    return this.textColor;
  }

  public final int getTextHaloColor()
  {
    return this.textHaloColor;
  }

  public final int getTrackColor()
  {
    return this.trackColor;
  }
}
