/*
 * Claims every touch on the view it is attached to by always returning true, so the view's own
 * touch handling never runs.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener
  implements View.OnTouchListener
{
  ConsumeTouchListener(SPDetail spDetail)
  {
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
