/*
 * Lets the user drag the host editor's menu layout up and down by rewriting its top margin. Down
 * records the raw Y and the current margin. Each move sets the margin to the start margin plus the
 * raw Y travelled, then redraws the canvas. Up clears the capture, and every event is consumed.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

final class DragTouchListener implements View.OnTouchListener{

  private ModuleEditor host;
  private int startRawY;
  /**
   * Integer.MIN_VALUE marks that no margin has been captured, because real margins, including 0 or
   * negative ones, must stay distinguishable from it.
   */
  private int startTopMargin = Integer.MIN_VALUE;

  DragTouchListener(ModuleEditor editor)
  {
    this.host = editor;
  }

  public final boolean onTouch(View view, MotionEvent event)
  {
    
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
    	// Raw screen coordinates keep the reference fixed while the dragged view moves under the
    	// finger.
    	startRawY = ((int)event.getRawY());
    	startTopMargin = ((RelativeLayout.LayoutParams)host.menuLayout.getLayoutParams()).topMargin;
      break;
    case MotionEvent.ACTION_UP:
    	startRawY = 0;
    	startTopMargin = Integer.MIN_VALUE;
      break;
    case MotionEvent.ACTION_MOVE:
      // Zero (Integer.MIN_VALUE for the margin) means "not captured", so a move with no down first takes its start from the first
      // move.
      if (startRawY == 0){
    	  startRawY = (int)event.getRawY();
      }
      
      if(startTopMargin == Integer.MIN_VALUE){
    	  startTopMargin = ((RelativeLayout.LayoutParams)host.menuLayout.getLayoutParams()).topMargin;
      }
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)host.menuLayout.getLayoutParams();
      // Example: down at raw Y 500 with margin 100, then a move to 560, gives 560 - 500 + 100 =
      // 160.
      layoutParams.topMargin = ((int)event.getRawY() - startRawY + startTopMargin);
      host.menuLayout.setLayoutParams(layoutParams);
      host.canvas.invalidate();
      break;
    default:
      break;
    }
    // Returning true for every action keeps the move and up events coming to this listener.
    return true;
  }
}
