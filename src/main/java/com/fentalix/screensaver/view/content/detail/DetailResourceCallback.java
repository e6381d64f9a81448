/*
 * Callback for a request about one resource. On success it passes the screen and the resource to
 * SPDetail.saveLikeCount. A failed request changes nothing, and the result object is not read.
 */
package com.fentalix.screensaver.view.content.detail;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

final class DetailResourceCallback
  implements ResultCallback
{
  private SPDetail detail;
  private final CommonResource resource;
  
  DetailResourceCallback(SPDetail spDetail, CommonResource commonResource)
  {
    this.detail = spDetail;
    this.resource = commonResource;
  }
  
  @Override
  public final void onResult(boolean success, Object result)
  {
    if (success)
      SPDetail.saveLikeCount(this.detail, this.resource);
  }
}
