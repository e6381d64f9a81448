/*
 * Runs on the main thread after a scan finishes one class folder and reports
 * "assembly_resource_local_loaded", with null as the first argument.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class LocalLoadedCallback
  implements Runnable
{
  private final DownloadListener callback;

  LocalLoadedCallback(LocalResourceScanThread thread, DownloadListener callback)
  {
    this.callback = callback;
  }

  public final void run()
  {
    this.callback.onResult(null, "assembly_resource_local_loaded");
  }
}
