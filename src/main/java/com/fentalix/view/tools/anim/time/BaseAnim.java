/*
 * Shared core of one-property animations, configured from the XML attributes tag, change, method
 * and multiple. start captures the chosen ModuleGeometry property as the base value, together with
 * the driving start position, once per run. applyDelta turns a later position into a change using
 * the method curve, clamps it through the subclass's adjust, and writes it back to the same
 * property. reset clears the started flag so the next start captures again. offset is only stored
 * here, for subclasses that shift their bounds.
 */
package com.fentalix.view.tools.anim.time;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.modules.ModuleGeometry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public abstract class BaseAnim
{
  /**
   * Property value captured at start; each result is this value plus the computed change.
   */
  private int baseValue;
  private int offset = 0;
  /**
   * Last value written by start or applyDelta.
   */
  private int currentValue;
  private boolean started = false;
  private String tag;
  /**
   * 0 x, 1 y, 2 width, 3 height, 4 alpha, 5 angle, 7 frame; 6 and other values leave the geometry
   * untouched.
   */
  private int changeType;
  /**
   * 0 and unknown values are linear, 1 is squared distance divided by 10, and 2 is the square root
   * of distance times 100.
   */
  private int methodType;
  private float multiple;
  /**
   * Driving position captured at start; applyDelta measures distance from it.
   */
  private int startPos = 0;

  public BaseAnim(XmlPullParser parser)throws Exception
  {
    this.tag = parser.getAttributeValue("", "tag");
    this.changeType = PushUtils.getIntAttribute(parser, "change", true, 0);
    this.methodType = PushUtils.getIntAttribute(parser, "method", false, 0);
    this.multiple = PushUtils.getFloatAttribute(parser, "multiple", false, 1.0F);
  }

  public abstract int adjust(int value);

  public void reset()
  {
    this.started = false;
  }

  public final void setMultiple(float factor)
  {
    this.multiple = factor;
  }

  protected final void setBaseValue(int value)
  {
    this.baseValue = value;
  }
  
  public void writeXml(XmlSerializer serializer) throws IOException {
	    ModuleFileUtil.writeAttribute(serializer, "tag", this.tag);

	    ModuleFileUtil.writeAttribute(serializer, "change", Integer.valueOf(this.changeType));

	    ModuleFileUtil.writeAttribute(serializer, "method", Integer.valueOf(this.methodType));

	    ModuleFileUtil.writeAttribute(serializer, "multiple", Float.valueOf(this.multiple));
  }

  public final void start(ModuleGeometry mg, int startPos)
  {
    // Repeated calls while started keep the first base value and start position.
    if (this.started)
      return;

    this.started = true;
    this.startPos = startPos;
    switch (this.changeType) {
    case 0:
      this.baseValue = mg.x;
      this.currentValue = this.baseValue;
      break;
    case 1:
      this.baseValue = mg.y;
      this.currentValue = this.baseValue;
      break;
    case 2:
      this.baseValue = mg.width;
      this.currentValue = this.baseValue;
      break;
    case 3:
      this.baseValue = mg.height;
      this.currentValue = this.baseValue;
      break;
    case 4:
      this.baseValue = mg.alpha;
      this.currentValue = this.baseValue;
      break;
    case 5:
      this.baseValue = mg.angle;
      this.currentValue = this.baseValue;
      break;
    // Case 7 falls into the empty case 6; for 6 or an unknown change type the base value is not
    // captured.
    case 7:
      this.baseValue = mg.frame;
      this.currentValue = this.baseValue;
    case 6:
    }
  }

  public final void setOffset(int value)
  {
    this.offset = value;
  }

  public final boolean isStarted()
  {
    return this.started;
  }

  public final int getCurrentValue()
  {
    return this.currentValue;
  }

  /**
   * With multiple 1 and distance 20: method 0 gives 20, method 1 gives 20*20/10=40, and method 2 gives
   * sqrt(2000)=44. Method 1 drops the sign, and for a negative distance method 2 takes the sqrt of a
   * negative number, which gives NaN and casts to 0. Always returns true.
   */
  public final boolean applyDelta(int position, ModuleGeometry mg)
  {
    int d = 0;
    // e.g. start position 30 and position 50 give distance 20.
    int distance = position - this.startPos;
    switch (this.methodType) {
    case 0:
    default:
      d = (int)(distance * this.multiple);
      break;
    case 1:
      d = (int)(distance * distance * this.multiple / 10.0F);
      break;
    case 2:
      d = (int)(this.multiple * Math.sqrt(distance * 100.0F));
    }

    // The change is added to the base before clamping; e.g. base 50 and linear change 20 pass 70
    // to adjust.
    int result = adjust(d + this.baseValue);

    switch (this.changeType) {
    case 0:
      mg.x = result;
      this.currentValue = result;
      break;
    case 1:
      mg.y = result;
      this.currentValue = result;
      break;
    case 2:
      mg.width = result;
      this.currentValue = result;
      break;
    case 3:
      mg.height = result;
      this.currentValue = result;
      break;
    case 4:
      mg.alpha = result;
      this.currentValue = result;
      break;
    case 5:
      mg.angle = result;
      this.currentValue = result;
      break;
    case 7:
      mg.frame = result;
      this.currentValue = result;
    case 6:
    }

    return true;
  }

  public final int getBaseValue()
  {
    return this.baseValue;
  }

  public final int getOffset()
  {
    return this.offset;
  }

  public final int getChangeType()
  {
    return this.changeType;
  }

  public final float getMultiple()
  {
    return this.multiple;
  }
}
