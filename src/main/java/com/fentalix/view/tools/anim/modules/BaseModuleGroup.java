/*
 * A module that holds child modules loaded from a modules.xml file in its own folder and forwards
 * most calls to them in list order. loadFolder opens the file through the parent, and
 * parseChildren builds the children with ModuleFactory. refreshFolder then records each child's
 * size and position as ratios of the group's base size, and shifts the child's anims by the
 * group's base position and angle. beforeLayout, setWidth and setHeight place children from those
 * ratios, render can rotate them about the group's centre, and writeExtra rescales their anims and
 * writes the list back to modules.xml. children exists only after parseChildren, so forwarding
 * calls need a folder to have been loaded first.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.fentalix.view.tools.anim.time.AccelerationAnim;
import com.fentalix.view.tools.anim.time.GestureAnim;
import com.fentalix.view.tools.anim.time.TimeAnim;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BaseModuleGroup extends BaseModule {
	private ArrayList children;
	/**
	 * Base width at parse time or at the last writeExtra, used there as the denominator of the
	 * anim scale.
	 */
	private double baseWidth;
	private boolean relative;
	private XmlPullParser parser;
	/**
	 * These four maps are keyed by child module and filled together in refreshFolder.
	 * beforeLayout, setWidth and setHeight read them for every child.
	 */
	private HashMap widthRatios;
	private HashMap heightRatios;
	private HashMap topRatios;
	private HashMap leftRatios;

	/**
	 * For each time, gesture and acceleration anim of the child, passes to shift the group's base
	 * value that matches the change type. Type 0 takes base.x, 1 takes base.y, 7 takes base.angle
	 * and any other type takes 0. For a TimeAnim with an absolute goal of 20 and a group base.x of
	 * 100, the goal becomes 120 with offset 100.
	 */
	private void resetDirections(BaseModule module) {
		HashMap anims;
		Iterator iterator;

		anims = module.getTimeAnims();
		for (iterator = anims.entrySet().iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			ArrayList animList = (ArrayList) entry.getValue();
			for (int index = 0; index < animList.size(); index++) {
				int shift = 0;
				TimeAnim timeAnim = (TimeAnim) animList.get(index);
				int change = timeAnim.getChangeType();
				if (change == 0) {
					shift = base.x;
				}
				if (change == 1) {
					shift = base.y;
				}
				if (change == 7) {
					shift = base.angle;
				}
				timeAnim.shift(shift);

			}

		}

		anims = module.getGestureAnims();
		for (iterator = anims.entrySet().iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			ArrayList animList = (ArrayList) entry.getValue();
			for (int index = 0; index < animList.size(); index++) {
				int shift = 0;
				GestureAnim timeAnim = (GestureAnim) animList.get(index);
				int change = timeAnim.getChangeType();
				if (change == 0) {
					shift = base.x;
				}
				if (change == 1) {
					shift = base.y;
				}
				if (change == 7) {
					shift = base.angle;
				}
				timeAnim.shift(shift);

			}

		}
		anims = module.getAccAnims();
		for (iterator = anims.entrySet().iterator(); iterator.hasNext();) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			ArrayList animList = (ArrayList) entry.getValue();
			for (int index = 0; index < animList.size(); index++) {
				int shift = 0;
				AccelerationAnim timeAnim = (AccelerationAnim) animList.get(index);
				int change = timeAnim.getChangeType();
				if (change == 0) {
					shift = base.x;
				}
				if (change == 1) {
					shift = base.y;
				}
				if (change == 7) {
					shift = base.angle;
				}
				timeAnim.shift(shift);

			}

		}
	}

	private void refreshFolder() {
		BaseModule child;
		// The loop's update clause calls resetDirections after each child's ratios are stored.
		for (Iterator iterator = children.iterator(); iterator.hasNext(); resetDirections(child)) {
			child = (BaseModule) iterator.next();
			if (widthRatios == null) {
				widthRatios = new HashMap();
			}
			if (heightRatios == null) {
				heightRatios = new HashMap();
			}
			// Group base width over child base width: 480 and 120 give 4.0, and beforeLayout
			// divides by it to restore the child's width of 120.
			double widthRatio = (double) base.width / (double) child.base.width;
			double heightRatio = (double) base.height / (double) child.base.height;
			widthRatios.put(child, Double.valueOf(widthRatio));
			heightRatios.put(child, Double.valueOf(heightRatio));

			if (leftRatios == null) {
				leftRatios = new HashMap();
			}
			if (topRatios == null) {
				topRatios = new HashMap();
			}
			// Child position as a fraction of the group size: x 120 in a 480-wide group gives
			// 0.25.
			double leftRatio = (double) child.base.x / (double) base.width;
			double topRatio = (double) child.base.y / (double) base.height;
			leftRatios.put(child, Double.valueOf(leftRatio));
			topRatios.put(child, Double.valueOf(topRatio));
		}
	}

	@Override
	public final HashMap getTags() {
		HashMap tags = super.getTags();
		if (children.size() > 0) {
			for (Iterator iterator = children.iterator(); iterator.hasNext();) {
				BaseModule child = (BaseModule) iterator.next();
				// Each child contributes its comma-separated track tags, skipping empty pieces. A
				// tag shared by several children ends up mapped to the last one.
				String trackTags[] = SaveTime.buildTrackTags(child).split(",");
				for (int index = 0; index < trackTags.length; index++) {
					String tag = trackTags[index];
					if (!"".equals(tag)) {
						tags.put(tag, child);
					}
				}
			}

		}
		return tags;
	}

	@Override
	public final void restart() {
		super.restart();
		// All work is in the update clause: after the group's own restart, each child fires its
		// always_run time anims.
		for (Iterator iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).fireTimeAnim("always_run"))
			;
	}

	public BaseModuleGroup(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}

	@Override
	public void clear() {
		super.clear();
		BaseModule child;
		for (Iterator iterator = children.iterator(); iterator.hasNext(); child.clear())
			child = (BaseModule) iterator.next();

	}

	@Override
	public final void dispatchGesture(int x, int y) {
		BaseModule child;
		// Each child gets the same coordinates, not offset by the group's position.
		for (Iterator iterator = children.iterator(); iterator.hasNext(); child.dispatchGesture(x, y))
			child = (BaseModule) iterator.next();

	}

	@Override
	public final void draw(Canvas canvas) {
	}

	/**
	 * Every start tag, at any depth, that the factory knows becomes a child. The group's
	 * own parser supplies extra attributes. The end of the document stops the loop. If parsing
	 * throws, the children read so far are kept, and ratios are still recorded.
	 */
	protected final void parseChildren(InputStream src) {
		XmlPullParser childParser;

		BaseModule child;
		Log.d("DIYEditorActivity", "BaseModuleGroup--parseChildren--start--");
		if (children == null) {
			children = new ArrayList();
		} else {
			children.clear();
		}
		try {
			childParser = Xml.newPullParser();
			childParser.setInput(src, "utf-8");
			// END_DOCUMENT ends the loop; every other event, including end tags and text, just
			// advances.
			int eventType = childParser.getEventType();
			do {
				if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				if (eventType == XmlPullParser.START_TAG) {
					// parser here is the field set in parseExtra, so each child can read
					// attributes from the group's tag.
					child = ModuleFactory.createModuleWithChild(getParent(), getScaler(), childParser, parser);
					if (child != null) {
						children.add(child);
					}
				}
				eventType = childParser.next();
			} while (true);
		} catch (Exception e) {
			Log.d("DIYEditorActivity", "BaseModuleGroup--parseChildren--start--"+e.toString());
			e.printStackTrace();
		} finally {
			try {
				// Runs on success and on failure, so the stream passed in is closed here either
				// way.
				if (src != null) {
					src.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		refreshFolder();
		Log.d("DIYEditorActivity", "BaseModuleGroup--parseChildren--over--");
		return;
	}

	@Override
	public final void fireGesture(String gesture) {
		Iterator iterator;
		for (iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).fireGesture(gesture))
			;

	}

	@Override
	public void loadFolder(String src, int rotation) {
		InputStream stream;

		Log.d("DIYEditorActivity", "BaseModuleGroup--onSrcRefresh--start--" + src);
		// parseChildren closes this stream. syncState then stops and re-fires the children's
		// always_run and acceleration anims.
		stream = getParent().getStream("/modules.xml", src);

		Log.d("DIYEditorActivity", "BaseModuleGroup--onSrcRefresh--start--0");
		parseChildren(stream);
		Log.d("DIYEditorActivity", "BaseModuleGroup--onSrcRefresh--start--1");
		syncState();
		Log.d("DIYEditorActivity", "BaseModuleGroup--onSrcRefresh--over--");
		return;
	}

	@Override
	public final void fireGestureAt(String id, int x, int y) {
		Iterator iterator;
		for (iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).fireGestureAt(id, x, y))
			;

	}

	@Override
	protected void parseExtra(XmlPullParser parser) {
		// The parse-time width is recorded so writeExtra can scale left and top anims by how much
		// the width changed; writeExtra updates it after scaling.
		baseWidth = (double) base.width;
		@SuppressWarnings("unused")
		int i = base.height;
		this.parser = parser;
		try {
			// Only the value 1 makes the group relative; a missing attribute reads as 0.
			relative = 1 == PushUtils.getIntAttribute(parser, "relative", false, 0);
			// The shared parser moves on past this tag, so children loaded later (a state switch)
			// read the group's attributes from a copy of the tag.
			StringBuilder tag = new StringBuilder("<").append(parser.getName());
			for (int a = 0; a < parser.getAttributeCount(); a++) {
				tag.append(' ').append(parser.getAttributeName(a)).append("=\"").append(TextUtils.htmlEncode(parser.getAttributeValue(a))).append('"');
			}
			XmlPullParser copy = Xml.newPullParser();
			copy.setInput(new StringReader(tag.append("/>").toString()));
			copy.next();
			this.parser = copy;
		} catch (Exception exception) {
		}

		// A zero target size falls back to 480 by 800.
		if (target.width == 0) {
			target.width = 480;
		}
		if (target.height == 0) {
			target.height = 800;
		}
	}

	@Override
	protected void writeExtra(XmlSerializer xml, String folder) {
		// Ratio of current base width to the width the anims were last scaled for: 480 to 720 gives 1.5. Left and top
		// anims are scaled by it before the children are written.
		double widthScale = (double) base.width / baseWidth;
		Iterator iterator;
		for (iterator = children.iterator(); iterator.hasNext();) {
			BaseModule child = (BaseModule) iterator.next();
			HashMap anims = child.getTimeAnims();
			java.util.Iterator entries;
			for (entries = anims.entrySet().iterator(); entries.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) entries
						.next();
				ArrayList animList = (ArrayList) entry.getValue();
				for (int index = 0; index < animList.size(); index++) {
					double scale = 1;
					TimeAnim timeAnim = (TimeAnim) animList.get(index);
					int change = timeAnim.getChangeType();
					// Type 1 also uses the width ratio, and any other type keeps scale 1.
					if (change == 0) {
						scale = widthScale;
					}
					if (change == 1) {
						scale = widthScale;
					}
					timeAnim.scale(scale);

				}

			}

			anims = child.getGestureAnims();
			for (entries = anims.entrySet().iterator(); entries
					.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) entries
						.next();
				ArrayList animList = (ArrayList) entry.getValue();
				for (int index = 0; index < animList.size(); index++) {
					double scale = 1;
					GestureAnim timeAnim = (GestureAnim) animList.get(index);
					int change = timeAnim.getChangeType();
					if (change == 0) {
						scale = widthScale;
					}
					if (change == 1) {
						scale = widthScale;
					}
					timeAnim.scale(scale);

				}

			}
			anims = child.getAccAnims();
			for (entries = anims.entrySet().iterator(); entries
					.hasNext();) {
				java.util.Map.Entry entry = (java.util.Map.Entry) entries
						.next();
				ArrayList animList = (ArrayList) entry.getValue();
				for (int index = 0; index < animList.size(); index++) {
					double scale = 1;
					AccelerationAnim timeAnim = (AccelerationAnim) animList
							.get(index);
					int change = timeAnim.getChangeType();
					if (change == 0) {
						scale = widthScale;
					}
					if (change == 1) {
						scale = widthScale;
					}
					timeAnim.scale(scale);

				}

			}

		}
		// Records the width just scaled for, so a second write without a resize scales by 1.
		baseWidth = (double) base.width;
		ModuleFileUtil.writeAttribute(xml, "relative", relative ? 1 : 0);
		String fold = null;
		// Folder "a/b" or "a/b/" with group folder "g" both give "a/b/g/modules.xml".
		if (!folder.endsWith("/"))
			fold = folder + "/" + getFolder();
		else
			fold = folder + getFolder();

		if (fold.endsWith("/")) {
			fold += "modules.xml";
		} else {
			fold = fold + "/" + "modules.xml";
		}
		ModuleFileUtil.writeModuleListXml(children, fold);
		return;
	}

	@Override
	public final MyRect updateBounds() {
		// Children update their bounds, but the group returns its own bounds, not their union.
		for (Iterator iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).updateBounds())
			;
		return getBounds();
	}

	@Override
	public final void render(Canvas canvas) {
		Iterator iterator;
		// Rotation is applied only to relative groups with a nonzero angle, about the centre of
		// the group's bounds. save and restore keep the rotation from reaching later drawing.
		if (!relative || current.angle == 0) {
			for (iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).render(canvas))
				;
		} else {
			canvas.save();
			canvas.rotate(current.angle, getBounds().centerX(), getBounds().centerY());
			for (iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator.next()).render(canvas))
				;
			canvas.restore();
		}
	}

	@Override
	public final void save(XmlSerializer xml, String folder) {
		String fold = !folder.endsWith("/") ? folder + "/" + getFolder() : folder + getFolder();

		// If the folder already exists on disk, the current time in milliseconds is appended to
		// the folder name before super.save, so the save uses a new name.
		if ((new File(fold)).exists()) {
			String bout = getFolder();
			bout += System.currentTimeMillis();
			setFolder(bout);
		}
		super.save(xml, folder);
	}

	@Override
	public HashMap getExtras() {
		return super.getExtras();
	}

	@Override
	public final void setWidth(int width) {
		super.setWidth(width);
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			BaseModule child = (BaseModule) iterator.next();
			// Uses current.width as left by super.setWidth, with no group x offset: width 720 and
			// ratio 0.25 give 180.
			child.base.x = (int) ((double) current.width * ((Double) leftRatios
					.get(child)).doubleValue());
		}

	}

	@Override
	public final void fireTimeAnim(String id) {
		for (Iterator iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator
				.next()).fireTimeAnim(id))
			;
	}

	@Override
	public final void setHeight(int height) {
		super.setHeight(height);
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			BaseModule child = (BaseModule) iterator.next();
			// Same as setWidth, but for y: height 800 and ratio 0.1 give 80.
			child.base.y = (int) ((double) current.height * ((Double) topRatios
					.get(child)).doubleValue());
		}

	}

	@Override
	public final void stopTimeAnim(String id) {
		for (Iterator iterator = children.iterator(); iterator.hasNext(); ((BaseModule) iterator
				.next()).stopTimeAnim(id))
			;
	}

	@Override
	public final void parse(XmlPullParser xml) {
		try {
			// The tag name is stored before the base parse; a failure reading it is only printed.
			setTagName(xml.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.parse(xml);
	}

	@Override
	protected void beforeLayout() {
		BaseModule child;
		ModuleGeometry childCurrent;
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			child = (BaseModule) iterator.next();
			// A non-relative group leaves every child where it is, but syncState still runs after
			// the loop.
			if (!relative) {
				continue;
			}
			childCurrent = child.current;
			ModuleGeometry childTarget = child.target;
			// Group current x 40, width 480 and ratio 0.25 give 160, and both current and target
			// get it.
			int left = current.x
					+ (int) ((double) current.width * ((Double) leftRatios
							.get(child)).doubleValue());
			childTarget.x = left;
			childCurrent.x = left;
			childCurrent = child.current;
			childTarget = child.target;
			int top = current.y
					+ (int) ((double) current.height * ((Double) topRatios
							.get(child)).doubleValue());
			childTarget.y = top;
			childCurrent.y = top;
			// Size uses the group's base size, while position above uses the current one. Base
			// width 480 over ratio 4.0 gives 120.
			child.target.width = child.current.width = (int) ((double) base.width / ((Double) widthRatios
							.get(child)).doubleValue());
			child.target.height = child.current.height = (int) ((double) base.height / ((Double) heightRatios
							.get(child)).doubleValue());
			child.updateLayout(false);
		}

		syncState();
	}

	@Override
	public void reset() {
		BaseModule child;
		// Children are reset first, then beforeLayout places them again and syncs their anims.
		for (Iterator iterator = children.iterator(); iterator.hasNext(); child
				.reset())
			child = (BaseModule) iterator.next();

		beforeLayout();
	}

	protected void syncState() {
		BaseModule child;
		for (Iterator iterator = children.iterator(); iterator.hasNext();) {
			child = (BaseModule) iterator.next();
			// Each always_run time anim and acceleration anim is stopped and then fired again,
			// with acceleration fired at 0,0.
			child.stopTimeAnim("always_run");
			child.stopAccAnim("");
			child.fireTimeAnim("always_run");
			child.fireAccAnim("", 0, 0);
		}

	}

	public final ArrayList getChildren() {
		// Returns the live list, not a copy.
		return children;
	}

	public final boolean isRelative() {
		return relative;
	}

}
