package com.fentalix.view.tools.anim;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

/**
 * Scales theme coordinates from the standard (design) size to the real display. Subclasses say
 * how wide and how high the real drawing area is.
 */
public abstract class AnimContext
{
  private Display display;
  private int standardWidth = 480;
  private int standardHeight = 800;
  private float scale = 0.0F;
  private float offset = 0.0F;

  public AnimContext(Context context)
  {
    this.display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
  }

  /**
   * Real width of the drawing area for the given standard size.
   */
  public abstract int scaleValue(int standardWidth, int standardHeight, Display display);

  /**
   * Real height of the drawing area.
   */
  public abstract int getDisplayHeight(Display display);

  public void setStandardSize(int height, int width)
  {
    if (height > 0)
      this.standardHeight = height;
    if (width > 0)
      this.standardWidth = width;
  }

  public final int scaleWidth(int value)
  {
    return value * scaleValue(this.standardWidth, this.standardHeight, this.display) / this.standardWidth;
  }

  public final int scaleHeight(int value)
  {
    return value * getDisplayHeight(this.display) / this.standardHeight;
  }

  public final int unscaleWidth(int value)
  {
    return value * this.standardWidth / scaleValue(this.standardWidth, this.standardHeight, this.display);
  }

  public final int unscaleHeight(int value)
  {
    return value * this.standardHeight / getDisplayHeight(this.display);
  }

  public void setScale(float scale)
  {
    this.scale = scale;
  }

  public final float getScaleRatio()
  {
    return this.scale;
  }

  /**
   * Takes the wallpaper offset (0..1) of a scrolling home screen.
   */
  public final void setOffset(float offset)
  {
    this.offset = offset;
  }

  /**
   * The offset in pixels: the part of the scaled width that does not fit the display, moved to
   * the left by the offset.
   */
  public final float getOffset()
  {
    int overflow = scaleWidth(this.standardWidth) - this.display.getWidth();
    if (overflow < 0)
      overflow = 0;
    return -this.offset * overflow;
  }
}
