/*
 * Receives the result of an outline archive download started by LockEditor.downloadOutline and
 * turns it into editor state. On "success" it unzips the archive into the editor's outline
 * directory, points the editor's current outline at the seven extracted images, refreshes the
 * screenshot mask and reports true. An unzip IOException or a "download_err" result reports false
 * and posts a toast task to the editor's handler. Any other result string is ignored, so the
 * BitmapCallback is not called at all.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.graphics.BitmapFactory;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.imagecache.BitmapCallback;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;

import java.io.File;
import java.io.IOException;

final class DownloadCallback extends DownloadListener
{
  private final BitmapCallback callback;
  /**
   * Package-private so DecompressFailTask and DownloadFailTask can reach the editor's context for
   * their toasts.
   */
  final LockEditor editor;
  private final PartOutLine outline;

  DownloadCallback(LockEditor editor, PartOutLine outline, BitmapCallback callback)
  {
    this.editor = editor;
    this.outline = outline;
    this.callback = callback;
  }

  @Override
  public final void onStart()
  {
  }

  @Override
  public final void onResult(String id, String result)
  {
    if ("success".equals(result))
    {
      try
      {
        String dir = this.editor.getOutlineDir();
        PushUtils.unzipFile(this.outline.getResourcePath(), dir, (String)null);
        // Paths go to the editor's current outline, which downloadOutline set to this same object
        // before the download began; input_2.png becomes the input tip and input_1.png the
        // un-input tip.
        this.editor.data.outline.setInputImage(dir + File.separator + "input_2.png");
        this.editor.data.outline.setUnInputImage(dir + File.separator + "input_1.png");
        this.editor.data.outline.setPictureNormal(dir + File.separator + "btn_normal_fg.png");
        this.editor.data.outline.setPicturePress(dir + File.separator + "btn_pressed_fg.png");
        this.editor.data.outline.setShowPictureMask(dir + File.separator + "btn_mask.png");
        this.editor.data.outline.setPictureOutLineMask(dir + File.separator + "btn_outline_mask.png");
        this.editor.data.outline.setPhotoOutlineMask(dir + File.separator + "photo_outline.png");
        ScreenshotHolder.getInstance().setMask(BitmapFactory.decodeFile(dir + File.separator + "btn_mask.png"));
        this.callback.onResult(true);
      }
      catch (IOException e)
      {
        this.editor.handler.post(new DecompressFailTask(this, this.outline));
        this.callback.onResult(false);
        e.printStackTrace();
      }
    }
    else if ("download_err".equals(result))
    {
      this.callback.onResult(false);
      this.editor.handler.post(new DownloadFailTask(this));
    }
  }
}
