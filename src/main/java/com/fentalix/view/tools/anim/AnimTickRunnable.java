package com.fentalix.view.tools.anim;

/**
 * Frame tick of the container: asks the owner to redraw and posts itself again.
 */
final class AnimTickRunnable implements Runnable
{
  private static final int FRAME_TIME = 40;
  private AnimationContainer container;

  AnimTickRunnable(AnimationContainer container)
  {
    this.container = container;
  }

  public final void run()
  {
    if (this.container.listener != null)
      this.container.listener.onFinish();
    this.container.handler.postDelayed(this, FRAME_TIME);
  }
}
