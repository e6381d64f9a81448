package com.fentalix.screensaver.view.content.detail;

import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * Reacts to the resource download: success rebuilds the gallery, and download_err closes the
 * screen.
 */
final class DetailDownloadListener extends DownloadListener
{
  private SPDetail detail;
  
  DetailDownloadListener(SPDetail paramSPDetail)
  {
    this.detail = paramSPDetail;
  }
  
  @Override
  public final void onStart()
  {
  }
  
  @Override
  public final void onResult(String paramString1, String paramString2)
  {
    // Any result other than success or download_err is ignored.
    if ("success".equals(paramString2))
      this.detail.handler.sendEmptyMessageDelayed(4, 1000L);
    else if ("download_err".equals(paramString2))
    {
      this.detail.resourceView.showToast(this.detail, "", 0);
      this.detail.finish();
    }
  }
}
