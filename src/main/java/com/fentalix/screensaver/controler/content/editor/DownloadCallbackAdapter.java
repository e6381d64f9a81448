/*
 * Forwards DownloadManager events to the TaskBase kept in each request's callback field. Start and
 * progress are passed on. A finished download becomes onPostResult according to its result code:
 * -3 passes the stream with "success", -4 gives "server_err", and -5 gives "download_err". Other
 * codes and pauses do nothing. The center passed to the constructor is not kept.
 */
package com.fentalix.screensaver.controler.content.editor;

import java.io.InputStream;

import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.screensaver.controler.tools.TaskBase;

final class DownloadCallbackAdapter
  implements com.lf.controler.tools.download.DownloadListener
{
  DownloadCallbackAdapter(AssemblyResourceCenter center)
  {
  }

  public final void onDownloadOver(int result, DownloadRequest request, InputStream stream)
  {
    // Every request queued with this listener must carry a TaskBase callback, or this cast fails.
    TaskBase task = (TaskBase)request.callback;
    if (result == -3)
    {
      task.onPostResult(stream, "success");
      return;
    }
    if (result == -4)
    {
      task.onPostResult(null, "server_err");
      return;
    }
    if (result == -5)
    {
      task.onPostResult(null, "download_err");
      return;
    }
  }

  public final void onDownloadPause(DownloadRequest request)
  {
  }

  public final void onDownloadRefresh(DownloadRequest request, int progress)
  {
    ((TaskBase)request.callback).onProgress(Integer.valueOf(progress));
  }

  public final void onDownloadStart(DownloadRequest request)
  {
    TaskBase task = (TaskBase)request.callback;
    (new Object[1])[0] = request;
    task.onStart();
  }
}
