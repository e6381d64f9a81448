package com.fentalix.screensaver.view.content.detail;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener
  implements View.OnTouchListener
{
  private SPDetail detail;
  
  GestureTouchListener(SPDetail paramSPDetail)
  {
    this.detail = paramSPDetail;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The event counts as consumed only when the gesture detector consumes it. Otherwise the view
    // still handles it.
    return this.detail.gestureDetector.onTouchEvent(paramMotionEvent);
  }
}
