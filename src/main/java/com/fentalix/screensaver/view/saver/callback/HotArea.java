/*
 * Groups one touch-down rectangle with any number of release rectangles under an id and a code.
 * updatePositions moves them all with the same touch point and ratios, containsDown and findUpRect
 * hit-test them, and writeXml nests their elements inside one rect element.
 */
package com.fentalix.screensaver.view.saver.callback;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public final class HotArea {
	private DownRect downRect;
	private ArrayList upRects = new ArrayList();
	private String areaId = "";
	private String areaCode = "";

	/**
	 * setDownRect must be called first; unlike writeXml, this method and containsDown do not check
	 * downRect for null.
	 */
	public final void updatePositions(int downX, int downY, double widthReduceRatio, double heightReduceRatio) {
		downRect.updatePositions(downX, downY, widthReduceRatio, heightReduceRatio);

		for (int i = 0; i < upRects.size(); i++) {
			((UpRect) upRects.get(i)).updatePositions(downX, downY, widthReduceRatio, heightReduceRatio);
		}
	}

	public final void setDownRect(DownRect rect) {
		downRect = rect;
	}

	public final void addUpRect(UpRect rect) {
		upRects.add(rect);
	}

	public final String getAreaId() {
		return areaId;
	}

	public final void setAreaId(String id) {
		areaId = id;
	}

	public final void writeXml(XmlSerializer serializer, AnimContext animContext) throws IOException {
		serializer.startTag(null, "rect");
		ModuleFileUtil.writeAttribute(serializer, "id", areaId);
		ModuleFileUtil.writeAttribute(serializer, "code", areaCode);
		if (downRect != null) {
			downRect.writeXml(serializer, animContext);
		}
		Iterator iterators = upRects.iterator();
		while (iterators.hasNext()) {
			((UpRect) iterators.next()).writeXml(serializer, animContext);
		}

		serializer.endTag(null, "rect");
	}

	public final boolean containsDown(int x, int y) {
		return downRect.contains(x, y);
	}

	/**
	 * Checks release rectangles in the order they were added and returns the first that contains
	 * the point, or null when none does or the list is empty.
	 */
	public final UpRect findUpRect(int x, int y) {
		Iterator iterator = upRects.iterator();

		UpRect upRect;
		do {
			if (!iterator.hasNext()) {
				upRect = null;
				break;
			}
			upRect = (UpRect) iterator.next();
		} while (!upRect.contains(x, y));

		return upRect;
	}

	public final String getAreaCode() {
		return areaCode;
	}

	/**
	 * A null code is ignored, so the previous code, which starts empty, is kept.
	 */
	public final void setAreaCode(String code) {
		if (code != null) {
			areaCode = code;
		}
	}
}
