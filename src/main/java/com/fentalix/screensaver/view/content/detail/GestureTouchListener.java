/*
 * Passes every touch on its view to the detail screen's gestureDetector and returns the detector's
 * answer, so only handled touches are consumed.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener
  implements View.OnTouchListener
{
  private SPDetail detail;
  
  GestureTouchListener(SPDetail spDetail)
  {
    this.detail = spDetail;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return this.detail.gestureDetector.onTouchEvent(event);
  }
}
