/*
 * Posted by ResourceCreateTask when saving fails. It passes the class id of the manager's current
 * assembly, read when it runs, along with "create_fail"; a null listener is skipped.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ResourceCreateFailCallback
  implements Runnable
{
  private final DownloadListener callback;
  private ResourceCreateTask task;

  ResourceCreateFailCallback(ResourceCreateTask task, DownloadListener callback)
  {
    this.task = task;
    this.callback = callback;
  }

  public final void run()
  {
    if (this.callback != null)
      this.callback.onResult(this.task.manager.currentAssembly.getClassId(), "create_fail");
  }
}
