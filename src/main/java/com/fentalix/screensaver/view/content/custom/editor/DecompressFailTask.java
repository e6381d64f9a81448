package com.fentalix.screensaver.view.content.custom.editor;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import java.io.File;

/**
 * Posted after an unzip failure. It deletes the downloaded archive at the outline's resource path
 * and shows a short toast.
 */
final class DecompressFailTask
  implements Runnable
{
  private DownloadCallback callback;
  private final PartOutLine outline;

  DecompressFailTask(DownloadCallback callback, PartOutLine outline)
  {
    this.callback = callback;
    this.outline = outline;
  }

  @Override
  public final void run()
  {
    new File(this.outline.getResourcePath()).delete();
    Toast.makeText(this.callback.editor.context, this.callback.editor.context.getResources().getString(com.fentalix.tool.R.string(this.callback.editor.context, "toast_load_contour_decompress_fail")), Toast.LENGTH_SHORT).show();
  }
}
