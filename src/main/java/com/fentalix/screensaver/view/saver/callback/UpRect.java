/*
 * Works like the down rectangle but also carries an operation number and an id. Base edges are
 * scaled once, updatePositions places live edges around a touch point, contains hit-tests them,
 * and writeXml records the operation, the offset edges and the id.
 */
package com.fentalix.screensaver.view.saver.callback;

import com.fentalix.screensaver.view.saver.support.ScreenMetrics;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

public final class UpRect {
	private int baseLeft;
	private int baseTop;
	private int baseRight;
	private int baseBottom;

	private int left;
	private int top;
	private int right;
	private int bottom;

	private int lastX = 0;
	private int lastY = 0;

	private int operation;
	private String id;

    /**
     * Uses animContext scaling when it is given and ScreenMetrics otherwise; live edges start at
     * the base values, and operation and id are stored unchecked.
     */
    public UpRect(int rawLeft, int rawTop, int rawRight, int rawBottom,
                  int operation, String id, AnimContext animContext) {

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

        this.operation = operation;
        this.id = id;
    }

    public final int getOperation() {
        return operation;
    }

    /**
     * The parameters shadow the fields, so this. is needed to store them. Each edge is the point
     * plus the base edge times the ratio, truncated toward zero: lastY 50, baseTop -25 and ratio
     * 0.5 give (int) 37.5 = 37.
     */
    public final void updatePositions(int lastX, int lastY, double reduceWidthRatio, double reduceHeightRatio) {
        this.lastX = lastX;
        this.lastY = lastY;
        left = (int) (lastX + baseLeft * reduceWidthRatio);
        top = (int) (lastY + baseTop * reduceHeightRatio);
        right = (int) (lastX + baseRight * reduceWidthRatio);
        bottom = (int) (lastY + baseBottom * reduceHeightRatio);
    }

    /**
     * Offsets are measured from the last stored point, so tx, ty, bx and by are the ratio-scaled
     * base edges turned back through unscale; operation is boxed before it is written.
     */
    public final void writeXml(XmlSerializer serializer, AnimContext animContext) throws IOException {
        serializer.startTag(null, "up_rect");
        ModuleFileUtil.writeAttribute(serializer, "operation", Integer.valueOf(operation));
        ModuleFileUtil.writeAttribute(serializer, "tx", animContext.unscaleWidth(left - lastX));
        ModuleFileUtil.writeAttribute(serializer, "ty", animContext.unscaleHeight(top - lastY));
        ModuleFileUtil.writeAttribute(serializer, "bx", animContext.unscaleWidth(right - lastX));
        ModuleFileUtil.writeAttribute(serializer, "by", animContext.unscaleHeight(bottom - lastY));
        ModuleFileUtil.writeAttribute(serializer, "id", id);
        serializer.endTag(null, "up_rect");
    }

    /**
     * Edges are exclusive, as in the down rectangle, so a point on a border does not match.
     */
    public final boolean contains(int x, int y) {
        if (x <= left || x >= right || y <= top || y >= bottom) {
            return false;
        }
        return true;
    }

    public final String getId() {
        return id;
    }
}
