package com.fentalix.screensaver.view.content.detail;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class DetailResourceCallback
  implements ResultCallback
{
  private SPDetail detail;
  private final CommonResource resource;
  
  DetailResourceCallback(SPDetail paramSPDetail, CommonResource paramCommonResource)
  {
    this.detail = paramSPDetail;
    this.resource = paramCommonResource;
  }
  
  @Override
  public final void onResult(boolean paramBoolean, Object paramObject)
  {
    // Only a successful result reaches SPDetail, with the resource given at construction. Failures
    // are dropped without notice.
    if (paramBoolean)
      SPDetail.saveLikeCount(this.detail, this.resource);
  }
}
