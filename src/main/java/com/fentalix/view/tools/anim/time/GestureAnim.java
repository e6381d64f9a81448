/*
 * Drives one module property from a touch position. apply takes the start position from the x
 * coordinate (according 0) or the y coordinate (any other value), scaled by the host, and update
 * feeds the current scaled coordinate to BaseAnim.applyDelta, so the property follows the distance
 * from where the gesture began. adjust only clamps to min and max. scale, shift and writeXml
 * handle the bounds and offset as AccelerationAnim does, under the element name gesture_anim.
 */
package com.fentalix.view.tools.anim.time;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.ModuleGeometry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class GestureAnim extends BaseAnim
{
  private AnimContext host;
  /**
   * 0 follows x; any other value, including 2, follows y.
   */
  private int according;
  private int maxValue;
  private int minValue;

  public GestureAnim(XmlPullParser parser, AnimContext context)throws Exception
  {
    super(parser);
    this.host = context;
    this.according = PushUtils.getIntAttribute(parser, "according", false, 0);
    this.maxValue = PushUtils.getIntAttribute(parser, "max", false, Integer.MAX_VALUE);
    this.minValue = PushUtils.getIntAttribute(parser, "min", false, Integer.MIN_VALUE);
  }

  /**
   * With min 0 and max 200, 250 returns 200 and -5 returns 0; there is no other state.
   */
  public final int adjust(int value)
  {
    int ret=value;
    if (value > this.maxValue) {
      ret=this.maxValue;
    }
    else if (this.minValue > value) {
      ret=this.minValue;
    }
    return ret;
  }

  /**
   * The offset is taken off before scaling and put back after; sentinel bounds stay unbounded.
   */
  public final void scale(double ratio)
  {
    if (this.maxValue != Integer.MAX_VALUE) {
      this.maxValue -= super.getOffset();
      this.maxValue = ((int)(this.maxValue * ratio));
      this.maxValue += super.getOffset();
    }

    if (this.minValue != Integer.MIN_VALUE) {
      this.minValue -= super.getOffset();
      this.minValue = ((int)(this.minValue * ratio));
      this.minValue += super.getOffset();
    }
  }

  /**
   * amount replaces the stored offset and moves each finite bound by it.
   */
  public final void shift(int amount)
  {
    if (this.maxValue != Integer.MAX_VALUE) {
      super.setOffset(amount);
      this.maxValue += amount;
    }

    if (this.minValue != Integer.MIN_VALUE) {
      super.setOffset(amount);
      this.minValue += amount;
    }
  }

  @Override
public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "gesture_anim");
		super.writeXml(serializer);
		ModuleFileUtil.writeAttribute(serializer, "according", Integer.valueOf(this.according));
		ModuleFileUtil.writeAttribute(serializer, "max", Integer.valueOf(this.maxValue == Integer.MAX_VALUE ? this.maxValue : this.maxValue - getOffset()));
		ModuleFileUtil.writeAttribute(serializer, "min", Integer.valueOf(this.minValue == Integer.MIN_VALUE ? this.minValue : this.minValue - getOffset()));
		serializer.endTag(null, "gesture_anim");
	}

  /**
   * Only according 0 uses x here; unlike the accelerometer variant, mode 2 uses y.
   */
  public final void apply(ModuleGeometry mg, int xBase, int yBase)
  {
	    int d = 0;
	    switch (this.according) {
	    case 0:
	    	d = host.scaleWidth(xBase);
	      break;
	    default:
	      d = host.scaleHeight(yBase);
	    }
    	super.start(mg, d);
  }
  
  public final boolean update(int x, int y, ModuleGeometry mg)
  {
    // Returns false until apply has started the animation.
    if (!super.isStarted()) {
      return false;
    }

	    int d = 0;
	    switch (this.according) {
	    case 0:
	    	d = host.scaleWidth(x);
	      break;
	    default:
	      d = host.scaleHeight(y);
	    }

    // e.g. a start x of 100 and a current x of 160, after scaling, give a distance of 60 to
    // applyDelta.
    return super.applyDelta(d, mg);
  }
}
