/*
 * Image callback that hands the loaded task icon to SaverManager as the wallpaper; the tag is not
 * read.
 */
package com.lf.mm.control;

import android.graphics.Bitmap;

import com.lf.view.tools.imagecache.ImageLoadCallback;
import com.fentalix.screensaver.view.saver.SaverManager;

final class TaskImageCallback
  implements ImageLoadCallback
{
  private TaskControlManager owner;

  TaskImageCallback(TaskControlManager manager)
  {
    this.owner = manager;
  }

  @Override
  public final void onResult(Bitmap bitmap, Object tag)
  {
    // Makes sure SaverManager exists with the shared context before the static call.
    SaverManager.getInstance(TaskControlManager.appContext);
    SaverManager.setWallpaper(bitmap);
  }
}
