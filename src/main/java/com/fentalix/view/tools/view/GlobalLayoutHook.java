/*
 * Sets the list spacer to the target's height on the first global layout where that height is
 * non-zero, then sets laidOut so later layouts skip.
 */
package com.fentalix.view.tools.view;

import android.view.ViewTreeObserver;

final class GlobalLayoutHook
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  GlobalLayoutHook(HeaderScrollHelper owner)
  {
    this.owner = owner;
  }

  private HeaderScrollHelper owner;

  @Override
  public final void onGlobalLayout()
  {
	  int height = this.owner.target.getHeight();
	  if(this.owner.laidOut || height == 0)
		  return;
	  this.owner.setHeaderHeight(height);
	  this.owner.laidOut = true;
  }
}
