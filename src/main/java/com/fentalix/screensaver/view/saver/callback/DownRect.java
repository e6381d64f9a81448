/*
 * Keeps a touch-down rectangle in two forms: base edges computed once in the constructor, and live
 * edges that updatePositions places around a touch point. contains tests points against the live
 * edges, and writeXml saves them as offsets from that point.
 */
package com.fentalix.screensaver.view.saver.callback;

import com.fentalix.screensaver.view.saver.support.ScreenMetrics;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class DownRect {
	private int baseLeft;
	private int baseTop;
	private int baseRight;
	private int baseBottom;

	private int left;
	private int top;
	private int right;
	private int bottom;

	private int lastDownX = 0;
	private int lastDownY = 0;

    /**
     * Base edges come from animContext.scaleWidth/scaleHeight, or from the static ScreenMetrics
     * versions when animContext is null; live edges start equal to them, so contains works before
     * any update.
     */
    public DownRect(int rawLeft, int rawTop, int rawRight, int rawBottom, AnimContext animContext) {
        if (animContext != null) {
            baseLeft = animContext.scaleWidth(rawLeft);
            baseTop = animContext.scaleHeight(rawTop);
            baseRight = animContext.scaleWidth(rawRight);
            baseBottom = animContext.scaleHeight(rawBottom);
        } else {
            baseLeft = ScreenMetrics.scaleWidth(rawLeft);
            baseTop = ScreenMetrics.scaleHeight(rawTop);
            baseRight = ScreenMetrics.scaleWidth(rawRight);
            baseBottom = ScreenMetrics.scaleHeight(rawBottom);
        }

        left = baseLeft;
        top = baseTop;
        right = baseRight;
        bottom = baseBottom;
    }
	
	/**
	 * Each live edge is the touch point plus the base edge times its ratio, truncated to int:
	 * downX 100, baseLeft 40 and ratio 0.5 give left 120.
	 */
	public final void updatePositions(int downX, int downY, double widthReduceRatio, double heightReduceRatio) {
		lastDownX = downX;
		lastDownY = downY;
		left = (int) (downX + baseLeft * widthReduceRatio);
		top = (int) (downY + baseTop * heightReduceRatio);
		right = (int) (downX + baseRight * widthReduceRatio);
		bottom = (int) (downY + baseBottom * heightReduceRatio);
	}

	public final void writeXml(XmlSerializer serializer, AnimContext animContext) throws IOException {
		serializer.startTag(null, "down_rect");
		// Subtracting the stored touch point gives back the ratio-scaled base offset (120 - 100 =
		// 20), which unscaleWidth then turns back.
		ModuleFileUtil.writeAttribute(serializer, "tx", animContext.unscaleWidth(left - lastDownX));
		ModuleFileUtil.writeAttribute(serializer, "ty", animContext.unscaleHeight(top - lastDownY));
		ModuleFileUtil.writeAttribute(serializer, "bx", animContext.unscaleWidth(right - lastDownX));
		ModuleFileUtil.writeAttribute(serializer, "by", animContext.unscaleHeight(bottom - lastDownY));
		serializer.endTag(null, "down_rect");
	}

	/**
	 * Bounds are exclusive, so a point lying exactly on an edge counts as outside.
	 */
	public final boolean contains(int x, int y) {
		if (x <= left || x >= right || y <= top || y >= bottom) {
			return false;
		}
		return true;
	}
}
