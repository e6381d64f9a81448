/*
 * When the like animation ends, clears it from the like count text, shows the resource's like
 * count and switches the like icon to its red drawable. The start and repeat callbacks do nothing.
 */
package com.fentalix.screensaver.view.content.detail;

import android.view.animation.Animation;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.tool.R;

final class LikeAnimationListener
  implements Animation.AnimationListener
{
  private SPDetail detail;
  private final CommonResource resource;
  
  LikeAnimationListener(SPDetail spDetail, CommonResource commonResource)
  {
    this.detail = spDetail;
    this.resource = commonResource;
  }
  
  @Override
  public final void onAnimationEnd(Animation animation)
  {
    this.detail.likeTimeText.clearAnimation();
    // The count is read when the animation ends, not when it started, so it shows whatever the
    // resource holds at that moment.
    this.detail.likeTimeText.setText(new StringBuilder(String.valueOf(this.resource.getLike())).toString());
    this.detail.likeImage.setImageResource(R.drawable(this.detail, "image_spdetail_icon_like_red"));
  }
  
  @Override
  public final void onAnimationRepeat(Animation animation)
  {
  }
  
  @Override
  public final void onAnimationStart(Animation animation)
  {
  }
}
