/*
 * Runnable posted by createSkinAsync to the main-thread handler. It tells the listener that skin
 * creation failed, using the status "create_fail", and does nothing when the listener is null.
 */
package com.fentalix.screensaver.controler.content.editor;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class ManagerCreateFailCallback
  implements Runnable
{
  private final DownloadListener callback;
  private AssemblyEditorManager manager;

  ManagerCreateFailCallback(AssemblyEditorManager manager, DownloadListener callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  public final void run()
  {
    // 只在没有当前组合时发出，组合可能为空
    if (this.callback != null)
      this.callback.onResult(this.manager.currentAssembly != null
          ? this.manager.currentAssembly.getClassId() : null, "create_fail");
  }
}
