/*
 * Maps accelerometer readings onto one module property through BaseAnim. apply sets the start
 * position from a scaled base coordinate; update turns each reading into a scaled delta, then
 * either keeps a running sum of deltas (according 0 for x, 1 for y) or averages the recent deltas
 * (2 for x, any other value for y), and passes the result to BaseAnim.applyDelta. adjust clamps to
 * min and max and takes the last delta back out of the running sum whenever it clamps. scale and
 * shift move the bounds around the offset stored in BaseAnim, and writeXml saves them with that
 * offset removed.
 */
package com.fentalix.view.tools.anim.time;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.ModuleGeometry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class AccelerationAnim extends BaseAnim
{
  private AnimContext host;
  /**
   * 0 and 1 accumulate x or y; 2 averages x; any other value averages y.
   */
  private int according;
  /**
   * Integer.MAX_VALUE here, or Integer.MIN_VALUE for minValue, means no bound; scale and shift
   * skip them and writeXml writes them unchanged.
   */
  private int maxValue;
  private int minValue;
  private ArrayList xHistory = new ArrayList();
  private ArrayList yHistory = new ArrayList();
  /**
   * Running sum of deltas, used as the position in modes 0 and 1.
   */
  private int accumulated = 0;
  /**
   * Last scaled reading, kept so adjust can back it out of accumulated.
   */
  private int delta = 0;

  public AccelerationAnim(XmlPullParser parser, AnimContext context)throws Exception
  {
    super(parser);
    this.host = context;
    this.according = PushUtils.getIntAttribute(parser, "according", false, 0);
    this.maxValue = PushUtils.getIntAttribute(parser, "max", false, Integer.MAX_VALUE);
    this.minValue = PushUtils.getIntAttribute(parser, "min", false, Integer.MIN_VALUE);
  }

  /**
   * On clamping, the last delta is removed from accumulated so the sum does not keep growing past
   * the bound; e.g. max 100 and a value of 120 after a delta of 30 returns 100 and lowers
   * accumulated by 30.
   */
  public final int adjust(int value)
  {
    int ret = value;
    if (value > this.maxValue) {
      this.accumulated -= this.delta;
      ret=this.maxValue;
    }
    else if (this.minValue > value) {
      this.accumulated -= this.delta;
      ret=this.minValue;
    }
    return ret;
  }

  /**
   * The offset is removed before scaling and added back after; e.g. offset 10, max 110, ratio 2
   * gives (110-10)*2+10 = 210.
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
   * amount replaces the stored offset rather than adding to it, and is stored only when at least
   * one bound is set.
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

  public final void writeXml(XmlSerializer serializer) throws IOException {
		serializer.startTag(null, "acc_anim");
		super.writeXml(serializer);
		ModuleFileUtil.writeAttribute(serializer, "according", Integer.valueOf(this.according));
		// Bounds are saved without the offset so that reloading gives the unshifted values.
		ModuleFileUtil.writeAttribute(serializer, "max", Integer.valueOf(this.maxValue == Integer.MAX_VALUE ? this.maxValue : this.maxValue - getOffset()));
		ModuleFileUtil.writeAttribute(serializer, "min", Integer.valueOf(this.minValue == Integer.MIN_VALUE ? this.minValue : this.minValue - getOffset()));
		serializer.endTag(null, "acc_anim");
	}
  
  /**
   * Modes 0 and 2 scale xBase by width and the rest scale yBase by height; BaseAnim.start ignores
   * the call if it has already started.
   */
  public final void apply(ModuleGeometry mg, int xBase, int yBase)
  {
    int d = 0;
    switch (this.according) {
    case 0:
    case 2:
      d = this.host.scaleWidth(xBase);
      break;
    default:
      d = this.host.scaleHeight(yBase);
    }

    super.start(mg, d);
  }

  public final boolean update(float xScroll, float yScroll, ModuleGeometry mg)
  {
    // Returns false until apply has started the animation.
    if (!super.isStarted()) {
      return false;
    }

    int deltaVal = 0;
    switch (this.according) {
    case 0:
      // The reading is multiplied by 100 before scaling, e.g. 0.5 becomes 50 and then goes through
      // scaleWidth.
      this.delta = this.host.scaleWidth((int)(100.0F * xScroll));
      this.accumulated += this.delta;

      deltaVal = this.accumulated;
      break;
    case 1:
      this.delta = this.host.scaleHeight((int)(100.0F * yScroll));
      this.accumulated += this.delta;

      deltaVal = this.accumulated;
      break;
    case 2:
      this.delta = this.host.scaleWidth((int)(100.0F * xScroll));

      // The oldest entry is dropped only when more than five are held, so the window reaches six
      // entries.
      if (this.xHistory.size() > 5) {
        this.xHistory.remove(0);
      }
      this.xHistory.add(Integer.valueOf(this.delta));

      int xSum = 0;
      for (Iterator iterator = this.xHistory.iterator(); iterator.hasNext(); ) { Integer xVal = (Integer)iterator.next();
        xSum += xVal.intValue();
      }
      // Integer division truncates, e.g. deltas 10 and 15 average to 12.
      deltaVal = xSum / this.xHistory.size();

      break;
    default:
      this.delta = this.host.scaleHeight((int)(100.0F * yScroll));

      if (this.yHistory.size() > 5) {
        this.yHistory.remove(0);
      }
      this.yHistory.add(Integer.valueOf(this.delta));

      int ySum = 0;
      for (Iterator iterator = this.yHistory.iterator(); iterator.hasNext(); ) { Integer yVal = (Integer)iterator.next();
        ySum += yVal.intValue();
      }
      deltaVal = ySum / this.yHistory.size();
    }

    return super.applyDelta(deltaVal, mg);
  }
}
