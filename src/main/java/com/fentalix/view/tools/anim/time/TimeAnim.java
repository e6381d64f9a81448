/*
 * Drives one animated value frame by frame toward a goal, with repeats, back-and-forth runs and
 * delays. The goal is absolute when read from "goal", or, when read from "target" (useTarget), an
 * offset added to the base value. tryTick counts frames and applies a delta once the start delay
 * has passed. adjust takes each new value and, once it passes the goal in the direction given by
 * the sign of getMultiple, handles holding, repeating and the final reset. scale, shift and
 * writeXml keep the goal consistent when a group moves or resizes the module.
 */
package com.fentalix.view.tools.anim.time;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.modules.ModuleGeometry;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class TimeAnim extends BaseAnim {
	private int goal;
	private boolean useTarget;
	private int repeatTimes;
	private int repeatMethod = 1;
	private String delayMethod;
	private String delayAfterMethod;
	private int repeatIndex = 0;
	private boolean forward = true;
	private boolean delayActive;
	private boolean delayAfterActive;
	private int delay = 0;
	private int delayCounter;
	private int delayAfter = 0;
	private int back;
	private int elapsedFrames = 0;

	public TimeAnim(XmlPullParser parser) throws Exception {
		super(parser);
		try {
			goal = PushUtils.getIntAttribute(parser, "goal", true, 0);
		} catch (Exception e) {
			useTarget = true;
			goal = PushUtils.getIntAttribute(parser, "target", false, 0);
		}
		// repeat_times wins over repeat_time, which only serves as its default.
		repeatTimes = PushUtils.getIntAttribute(parser, "repeat_time", false,
				0);
		repeatTimes = PushUtils.getIntAttribute(parser, "repeat_times", false,
				repeatTimes);
		repeatMethod = PushUtils.getIntAttribute(parser, "repeat_method", false,
				1);
		delay = PushUtils.getIntAttribute(parser, "delay", false, 0);
		delayMethod = PushUtils.getAttributeOrDefault(parser, "delay_method",
				false, "");
		delayAfter = PushUtils.getIntAttribute(parser, "delay_after", false, 0);
		delayAfterMethod = PushUtils.getAttributeOrDefault(parser,
				"delay_after_method", false, "");
		back = PushUtils.getIntAttribute(parser, "back", false, 0);
	}

	/**
	 * An empty pattern matches every pass. Otherwise the character at repeatIndex modulo length is
	 * tested for d. A trailing ~ repeats the character before it once repeatIndex reaches length
	 * minus one, so "nd~" gives false, true, true, true.
	 */
	private boolean matchesPattern(String method) {
		boolean ret = false;
		if ("".equals(method)) {
			ret = true;
		} else {
			int length = method.length();
			if (method.endsWith("~") && (repeatIndex >= (length - 1))) {
				ret = "d".equals(method.substring(length - 2, length - 1));
			} else {
				int index = repeatIndex % length;
				ret = "d".equals(method.substring(index, index + 1));
			}
		}
		return ret;
	}

	/**
	 * The old goal becomes the new base and the old base becomes the goal. With "target", the
	 * offset is negated, which leads back to the old base.
	 */
	private void reverse() {
		int oldBase = getBaseValue();
		setBaseValue(currentGoal());
		goal = useTarget ? -goal : oldBase;
		forward = !forward;
	}

	private int currentGoal() {
		return useTarget ? getBaseValue() + goal : goal;
	}

	private int currentDelay() {
		return delayActive ? delay : 0;
	}

	@Override
	public final int adjust(int newvalue) {
		int goal = currentGoal();
		int value = newvalue;
		// repeat and delay handling only starts once the goal has been passed
		if ((!(getMultiple() > 0) || value > goal)
				&& (!(getMultiple() < 0) || value < goal)) {
			// When the after-delay pattern matches this pass, the value is held at the goal for
			// delayAfter calls.
			int delayGoal = delayAfterActive ? delayAfter : 0;
			if (delayCounter < delayGoal) {
				delayCounter++;
				value = goal;
			} else {
				// -1 repeats forever. Otherwise repeatTimes 2 gives three passes before reset, and
				// back picks goal or base as the resting value.
				if (repeatTimes != -1 && repeatIndex >= repeatTimes) {
					reset();
					if (back == 0) {
						value = goal;
					} else {
						value = getBaseValue();
					}
				} else {
					repeatIndex++;
					elapsedFrames = 0;
					// repeat method -1 runs back and forth
					if (repeatMethod == -1) {
						reverse();
						setMultiple(-getMultiple());
					}
					delayActive = matchesPattern(delayMethod);
					delayAfterActive = matchesPattern(delayAfterMethod);
					delayCounter = 0;
					// Restarts from the base, which after reverse is the old goal, so
					// back-and-forth runs continue from where they stopped.
					value = getBaseValue();
				}
			}
		}
		return value;
	}

	@Override
	public final void reset() {
		super.reset();
		elapsedFrames = 0;
		repeatIndex = 0;
		delayCounter = 0;
		// Undoes a pending reversal so the next run goes forward again.
		if (!forward) {
			reverse();
		}
	}

	public final void scale(double scalex) {
		if (useTarget) {
			goal = (int) ((double) goal * scalex);
		} else {
			// Scales only the part of the goal not added by shift: goal 120, offset 100 and scale
			// 1.5 give 130.
			goal -= getOffset();
			goal = (int) ((double) goal * scalex);
			goal += getOffset();
		}
	}

	public final void bindTo(ModuleGeometry target) {
		super.start(target, elapsedFrames);
		// If the value already lies past the goal in the travel direction, the direction is
		// flipped so the anim heads toward the goal.
		if (getMultiple() > 0 && getCurrentValue() > currentGoal() || getMultiple() < 0
				&& getCurrentValue() < currentGoal()) {
			setMultiple(-getMultiple());
		}
		delayActive = matchesPattern(delayMethod);
		delayAfterActive = matchesPattern(delayAfterMethod);
	}

	@Override
	public final void writeXml(XmlSerializer xml) throws IOException {
		xml.startTag(null, "time_anim");
		super.writeXml(xml);
		if (useTarget) {
			ModuleFileUtil.writeAttribute(xml, "target", goal);
		} else {
			// The offset added by shift is subtracted, so a reload followed by a new shift does
			// not apply it twice.
			ModuleFileUtil.writeAttribute(xml, "goal", goal - getOffset());
		}
		ModuleFileUtil.writeAttribute(xml, "repeat_time", repeatTimes);
		ModuleFileUtil.writeAttribute(xml, "repeat_times", repeatTimes);
		ModuleFileUtil.writeAttribute(xml, "repeat_method", repeatMethod);
		ModuleFileUtil.writeAttribute(xml, "delay", delay);
		ModuleFileUtil.writeAttribute(xml, "delay_method", delayMethod);
		ModuleFileUtil.writeAttribute(xml, "delay_after", delayAfter);
		ModuleFileUtil.writeAttribute(xml, "delay_after_method", delayAfterMethod);
		ModuleFileUtil.writeAttribute(xml, "back", back);
		xml.endTag(null, "time_anim");
	}

	public final void shift(int value) {
		if (!useTarget) {
			setOffset(value);
			goal += value;
		}
	}

	public final boolean tryTick(ModuleGeometry value) {
		boolean retval;
		if (isStarted()) {
			retval = false;
			elapsedFrames++;
			// With an active delay of 5, frames 1 to 5 return false and frame 6 applies a delta of
			// 1.
			if (elapsedFrames > currentDelay()) {
				applyDelta(elapsedFrames - currentDelay(), value);
				retval = true;
			}
		} else {
			retval = false;
		}
		return retval;
	}

}
