/*
 * Handles a module result by rebuilding resources: type-30 entries are dropped from the shared
 * beans, a non-null result is appended, decompressResources runs, and an info_baibian broadcast
 * follows whether the replace succeeded or failed.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

import android.content.Intent;
import android.util.Log;

import com.fentalix.view.tools.anim.modules.tool.OnModuleResultListener;

final class ResourceReadyListener
  implements OnModuleResultListener
{
  private BaiBianResources manager;

  ResourceReadyListener(BaiBianResources manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onResult(DownloadState bean)
  {
    // Walks backwards so each removal cannot shift entries not yet visited.
    for (int i = this.manager.beans.size() - 1; i >= 0; i--)
    {
      if (((DownloadState)this.manager.beans.get(i)).getType() == 30)
        this.manager.beans.remove(this.manager.beans.get(i));
    }
    if (bean != null)
      this.manager.beans.add(bean);
    Log.d("BaiBianBgReplaceResources", "集合---》" + String.valueOf(this.manager.beans));
    this.manager.decompressResources();
    Intent intent = new Intent("info_baibian");
    this.manager.context.sendBroadcast(intent);
    Log.d("BaiBianBgReplaceResources", "发送资源文件替换完成广播");
  }
}
