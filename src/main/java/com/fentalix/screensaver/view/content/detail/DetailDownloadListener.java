/*
 * Reacts to a download result for the detail screen. On success it posts message 4 to the screen's
 * handler one second later, which rebuilds the gallery; on a download error it shows a toast and
 * closes the screen.
 */
package com.fentalix.screensaver.view.content.detail;

import android.widget.Toast;

import com.fentalix.screensaver.controler.tools.DownloadListener;

final class DetailDownloadListener extends DownloadListener
{
  private SPDetail detail;
  
  DetailDownloadListener(SPDetail spDetail)
  {
    this.detail = spDetail;
  }
  
  @Override
  public final void onStart()
  {
  }
  
  @Override
  public final void onResult(String key, String status)
  {
    if ("success".equals(status))
      this.detail.handler.sendEmptyMessageDelayed(4, 1000L);
    else if ("download_err".equals(status))
    {
      this.detail.resourceView.showToast(this.detail, "", Toast.LENGTH_SHORT);
      this.detail.finish();
    }
  }
}
