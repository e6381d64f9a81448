/*
 * Shows the download-failure toast, using the editor context reached through the callback that
 * posted it.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.widget.Toast;

/**
 * Posted after a failed download. It shows a short toast.
 */
final class DownloadFailTask
  implements Runnable
{
  private DownloadCallback callback;

  DownloadFailTask(DownloadCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    // The message text is looked up by the resource name "toast_down_res_fail" when the task runs.
    Toast.makeText(this.callback.editor.context, this.callback.editor.context.getResources().getString(com.fentalix.tool.R.string(this.callback.editor.context, "toast_down_res_fail")), Toast.LENGTH_SHORT).show();
  }
}
