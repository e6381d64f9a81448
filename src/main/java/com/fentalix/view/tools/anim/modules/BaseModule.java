/*
 * Base of every animated screen module: it reads a module element's geometry, paint settings and
 * nested time, gesture and acceleration animations from XML, lays the module out in scaled screen
 * pixels, draws it and writes it back. Geometry is kept three times: base is the saved pose that
 * reset returns to, target is what animations write into, and current is the pose already applied
 * to bounds, paint and the loaded frame. Animation entry points update target and then call
 * syncState, which copies each changed field into current and triggers a relayout or a frame
 * reload. The constructor runs parse, so parseExtra, loadFolder and the layout hooks of a subclass
 * run before that subclass's own field initializers. Touch events are passed on to a
 * ModuleListener.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.support.SaverItem;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.fentalix.view.tools.anim.time.AccelerationAnim;
import com.fentalix.view.tools.anim.time.GestureAnim;
import com.fentalix.view.tools.anim.time.TimeAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 此类为所有模块类的基础, 本里包裹了模块的基本特征
 *
 */
public abstract class BaseModule {
	
	/**
	 * Written back as the "id" attribute; replaced by the source's value whenever setSource gets a
	 * non-null item.
	 */
	private String id;
	
	private boolean editable;
	
	/**
	 * Time animations grouped by their "tag" attribute: each key maps to an ArrayList of TimeAnim
	 * in document order, so one tag can start or stop several animations at once.
	 */
	private HashMap timeAnims;
	
	/**
	 * Same tag-to-list layout as timeAnims, holding GestureAnim objects.
	 */
	private HashMap gestureAnims;
	
	/**
	 * Same tag-to-list layout as timeAnims, holding AccelerationAnim objects.
	 */
	private HashMap accAnims;
	
	/**
	 * Short keys ("x", "y", "w", "h", "alpha", "angle") of geometry attributes absent during
	 * parse; parseMissingAttrs uses it to fill them from another element later.
	 */
	private ArrayList missingAttrs;
	
	private SaverItem source;
	
	/**
	 * Receives touch and visibility events; every notify method checks it for null first.
	 */
	private ModuleListener listener;
	
	private AnimContext2 parent;
	
	/**
	 * Converts design units to screen pixels; x and width always go through scaleWidth, y through
	 * scaleHeight, and height depends on tensile.
	 */
	private AnimContext scaler;
	
	/**
	 * Screen-pixel rectangle used for drawing, hit testing and the rotation centre; only
	 * updateLayout recomputes it.
	 */
	private MyRect bounds;
	
	private String folder;
	
	/**
	 * Multiplied by the scaler's ratio to give a horizontal pixel shift applied only in
	 * non-syncing layouts.
	 */
	private float level;
	
	protected ModuleGeometry target;
	
	protected ModuleGeometry current;
	
	protected ModuleGeometry base;
	
	/**
	 * When false, height is scaled by the width ratio, so the module keeps its aspect ratio
	 * instead of following the screen height.
	 */
	private boolean tensile;
	
	private String tagName;
	
	private Paint paint;

	/**
	 * Alpha from the XML, or 255 when absent; setAttribute never sets alpha above this value.
	 */
	private int defaultAlpha;
	
	/**
	 * The paint, maps and geometry objects must exist before parse runs, since parse and the
	 * subclass hooks it calls write into them. The parser must be positioned on the module's start
	 * tag, because its name becomes tagName and the attributes are read from it.
	 */
	public BaseModule(AnimContext2 parent, AnimContext scaler, XmlPullParser parser) {
		Log.d("DIYEditorActivity", "BaseModule--start--");
		
		
		this.paint = new Paint();
		
		this.timeAnims = new HashMap();
		
		this.gestureAnims = new HashMap();
		
		this.accAnims = new HashMap();
		
		this.current = new ModuleGeometry();
		
		this.target = new ModuleGeometry();
		
		this.bounds = new MyRect();
		
		this.base = new ModuleGeometry();
		
		this.angleMultiple = 1;
		
		this.tensile = true;
		
		this.level = 1.0F;
		
		this.parent = parent;
		
		this.scaler = scaler;
		
		// Antialiasing and bitmap filtering smooth edges when the module is scaled or rotated.
		this.paint.setAntiAlias(true);
		
		this.paint.setFilterBitmap(true);
		Log.d("DIYEditorActivity", "BaseModule--start--1");
		this.parse(parser);
		Log.d("DIYEditorActivity", "BaseModule--start--2");
		
	}

	/**
	 * Scales a vertical size: by the height ratio for tensile modules, otherwise by the width
	 * ratio.
	 */
	private int scale(int value) {
		return this.isTensile() ? this.scaler.scaleHeight(value) : this.scaler
				.scaleWidth(value);
	}

	/**
	 * Pushes changes in target into current and does only the work each change needs: alpha
	 * updates the paint, a new frame reloads the image through loadFolder, angle is only copied
	 * because render reads it, and any position or size change triggers a syncing relayout, which
	 * itself copies those four fields.
	 */
	private void syncState() {
		if (this.current.alpha != this.target.alpha) {
			this.current.alpha = this.target.alpha;
			this.paint.setAlpha(this.current.alpha);
		}
		if (this.current.frame != this.target.frame) {
			this.current.frame = this.target.frame;
			this.refreshFolder();
		}
		if (this.current.angle != this.target.angle) {
			this.current.angle = this.target.angle;
		}
		if ((this.current.x != this.target.x)
				|| (this.current.y != this.target.y)
				|| (this.current.width != this.target.width)
				|| (this.current.height != this.target.height)) {
			this.updateLayout(true);
		}
	}

	private void refreshFolder() {
		if (this.folder != null) {
			this.loadFolder(this.folder, this.current.frame);
		}
	}

	/**
	 * Each comma-separated, non-empty piece of the string from SaveTime.buildTrackTags becomes a
	 * key mapping to this module; "a,,b" gives {a→this, b→this}, and repeated pieces collapse into
	 * one key.
	 */
	public HashMap getTags() {
		HashMap tags = new HashMap();
		String[] parts = SaveTime.buildTrackTags(this).split(",");
		int index = 0;
		while(index < parts.length) {
			if(!"".equals(parts[index])) {
				tags.put(parts[index], this);
			}
			++index;
		}

		return tags;
	}

	/**
	 * Returns to the base pose, then rebinds the time animations tagged "always_run"; the order
	 * matters because reset also resets every time animation.
	 */
	public void restart() {
		this.reset();
		this.fireTimeAnim("always_run");
	}

	/**
	 * Drops animations, listener, owner and scaler; after this, anything that needs scaler, such
	 * as updateLayout or a syncState with changed geometry, cannot run.
	 */
	public void clear() {
		this.gestureAnims.clear();
		this.timeAnims.clear();
		this.accAnims.clear();
		this.parent = null;
		this.listener = null;
		this.scaler = null;
	}

	/**
	 * Feeds a scroll to every acceleration animation under all tags, with x negated so the
	 * horizontal direction is reversed, then applies the result.
	 */
	public final void onScroll(float x, float y) {
		for (Entry entry : (Set<Entry>) this.accAnims.entrySet()) {
			ArrayList list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				((AccelerationAnim) list.get(i)).update(-x, y, this.target);
			}
		}
		this.syncState();
	}

	/**
	 * Writes all three poses, so syncState sees no pending change; bounds are not recomputed until
	 * updateLayout is called.
	 */
	public final void setX(int x) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.x = x;
		currentGeometry.x = x;
		baseGeometry.x = x;
	}
	
	/**
	 * Applied only when rendering; stored angles stay unmultiplied, and save writes the value as
	 * "angle_mutiple".
	 */
	private float angleMultiple;  //角度倍长

	/**
	 * Passes the touch point to every gesture animation whatever its tag, then syncs so the new
	 * target reaches bounds and paint.
	 */
	public void dispatchGesture(int x, int y) {
		Iterator entries = this.gestureAnims.entrySet().iterator();
		while(entries.hasNext()) {
			Object entry = entries.next();
			ArrayList anims = (ArrayList)((Entry)entry).getValue();
			int index = 0;
			while(index < anims.size()) {
				((GestureAnim)anims.get(index)).update(x, y, this.target);
				++index;
			}
		}

		this.syncState();
	}

	protected abstract void draw(Canvas canvas);

	/**
	 * A null source clears the reference but keeps the previous id.
	 */
	public final void setSource(SaverItem src) {
		this.source = src;
		if(this.source != null) {
			this.id = this.source.getValue();
		}

	}

	public final void setListener(ModuleListener listener) {
		this.listener = listener;
	}

	/**
	 * Resets every gesture animation under the tag; an unknown tag does nothing.
	 */
	public void fireGesture(String tag) {
		ArrayList list = (ArrayList)this.gestureAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {
				((GestureAnim)list.get(index)).reset();
				++index;
			}
		}

	}

	protected abstract void loadFolder(String folder, int frame);

	/**
	 * Applies the tag's gesture animations at the point to target only; the change shows at the
	 * next call that runs syncState, such as updateBounds or dispatchGesture.
	 */
	public void fireGestureAt(String tag, int x, int y) {
		ArrayList list = (ArrayList)this.gestureAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {
				((GestureAnim)list.get(index)).apply(this.target, x, y);
				++index;
			}
		}

	}

	/**
	 * Only "alpha" is handled. The parsed value is used when it is below defaultAlpha, otherwise
	 * defaultAlpha is used: with defaultAlpha 200, "150" gives 150, while "200" and "250" give
	 * 200. A non-numeric value throws NumberFormatException.
	 */
	public void setAttribute(String name, String value) {
		if(name.equals("alpha")) {
			int newAlpha;
			if(this.defaultAlpha-Integer.parseInt(value)>0) {
				newAlpha = Integer.parseInt(value);
			}
			else {
				newAlpha = this.defaultAlpha;
			}
			Log.d("zzqceshi", "改变了多少透明度-->"+newAlpha);
			this.setAlpha(newAlpha);
		}
	}

	protected abstract void parseExtra(XmlPullParser parser);

	protected abstract void writeExtra(XmlSerializer serializer, String extra);

	/**
	 * Recomputes bounds from target. With syncRectangle false, bounds are rebuilt from scaled x,
	 * y, width and height and shifted right by the level offset, and current is left unchanged.
	 * With true, the existing bounds are moved by the scaled change in x or y and resized around
	 * their centre, and current takes the new values.
	 */
	public final void updateLayout(boolean syncRectangle) {
		this.beforeLayout();
		
		int width = this.scaler.scaleWidth(this.target.width);
		int height = this.scale(this.target.height);
		int left = this.scaler.scaleWidth(this.target.x);
		int top = this.scaler.scaleHeight(this.target.y);	
		if(syncRectangle) {
			
			// Moving by the difference instead of rebuilding keeps the level offset and any
			// earlier centring that bounds already carry.
			if(this.current.x != this.target.x) {
				int oldX = this.scaler.scaleWidth(this.current.x);
				this.bounds.left = this.bounds.left + left - oldX;
				this.current.x = this.target.x;
			}
			if(this.current.y != this.target.y) {
				int oldY = this.scaler.scaleHeight(this.current.y);
				this.bounds.top = this.bounds.top + top - oldY;
				this.current.y = this.target.y;
				int targetHeight = this.target.height;
			}
			left = (int) this.bounds.left;
			// Resizing keeps the centre fixed: with bounds.left 100, old scaled width 40 and new
			// width 60, left becomes 100 - 30 + 20 = 90, so the centre stays at 120.
			if(this.current.width != this.target.width) {
				int oldWidth = this.scaler.scaleWidth(this.current.width);
				left = left - width / 2 + oldWidth / 2;
				this.current.width = this.target.width;
			}
			top = (int) this.bounds.top;
			// Same centring for height, scaled through scale() so tensile is honoured.
			if(this.current.height != this.target.height) {
				int oldHeight = this.scale(this.current.height);
				top = top - height / 2 + oldHeight / 2;
				this.current.height = this.target.height;
			}
		}
		
		this.bounds.set(left, top, left + width, top + height);  //模块rect的left，top,right,bottom的坐标数据
		// Truncated to int: a ratio of 2.0 and a level of 1.5 give a 3-pixel shift.
		int offsetX = Float.valueOf(this.scaler.getScaleRatio()*this.level).intValue();
		// The offset is added only on a full rebuild; syncing layouts start from bounds that
		// already include it.
		if(!syncRectangle) {
			this.bounds.offset(offsetX, 0);
		}
		this.onLayoutChanged();
	}

	protected void onLayoutChanged() {
	}

	/**
	 * Lets each time animation under every tag tick into target, syncs, and returns the bounds
	 * field itself, so callers see later layout changes through the same object.
	 */
	public MyRect updateBounds() {
		Iterator entries = this.timeAnims.entrySet().iterator();
		while(entries.hasNext()) {
			Object entry = entries.next();
			ArrayList anims = (ArrayList)((Entry)entry).getValue();
			int index = 0;
			while(index < anims.size()) {
				((TimeAnim)anims.get(index)).tryTick(this.target);
				++index;
			}
		}

		this.syncState();
		return this.bounds;
	}

	public final void setY(int y) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.y = y;
		currentGeometry.y = y;
		baseGeometry.y = y;
	}
	
	//通知点击事件
	public final void notifyDown(int x, int y) {
		// A touch-down is reported as onMove; without a listener nothing happens.
		if(this.listener != null) {
			this.listener.onMove(this, x, y);
		}
	}
	
	//绘制panel
	public void render(Canvas canvas) {
		// Unrotated modules draw directly; otherwise the canvas is rotated about the bounds centre
		// by angle times angleMultiple (30 with a multiple of 1.5 gives 45 degrees), and
		// save/restore keep the rotation out of later drawing.
		if(this.current.angle == 0) {
			this.draw(canvas);
		}
		else {
			canvas.save();
			canvas.rotate(((float)this.current.angle)*this.angleMultiple, this.bounds.centerX(), this.bounds.centerY());
			this.draw(canvas);
			canvas.restore();
		}
	}
	
	/**
	 * Applies the tag's acceleration animations at the point to target; as in fireGestureAt,
	 * nothing is synced here.
	 */
	public final void fireAccAnim(String tag, int x, int y) {
		ArrayList list = (ArrayList)this.accAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {
				((AccelerationAnim)list.get(index)).apply(this.target, x, y);
				++index;
			}
		}
	}

	protected void parseChild(XmlPullParser parser) {
	}

	/**
	 * Writes one element named tagName. Position comes from base, so animated moves are not saved,
	 * while width, height, alpha and angle come from current. writeExtra runs after these
	 * attributes and before any animation child elements, as XmlSerializer needs attributes
	 * written before content. Animations are written tag by tag in HashMap order, so tag order in
	 * the output is not fixed. Any exception is printed and not rethrown.
	 */
	public void save(XmlSerializer serializer, String extra) {
		try {
			serializer.startTag(null, this.tagName);
			ModuleFileUtil.writeAttribute(serializer, "id", this.id);
			ModuleFileUtil.writeAttribute(serializer, "editable", Integer.valueOf((
					this.editable ? 1 : 0)));
			ModuleFileUtil.writeAttribute(serializer, "tensile", Integer.valueOf((
					this.tensile ? 1 : 0)));
			ModuleFileUtil.writeAttribute(serializer, "level", Float.valueOf(this.level));
			ModuleFileUtil.writeAttribute(serializer, "folder", this.folder);
			ModuleFileUtil.writeAttribute(serializer, "angle_mutiple", Float
					.valueOf(this.angleMultiple));

			ModuleFileUtil.writeAttribute(serializer, "x", Integer.valueOf(
					this.base.x));
			ModuleFileUtil.writeAttribute(serializer, "y", Integer.valueOf(
					this.base.y));
			ModuleFileUtil.writeAttribute(serializer, "width", Integer.valueOf(
					this.current.width));
			ModuleFileUtil.writeAttribute(serializer, "height", Integer.valueOf(
					this.current.height));
			ModuleFileUtil.writeAttribute(serializer, "alpha", Integer.valueOf(
					this.current.alpha));
			ModuleFileUtil.writeAttribute(serializer, "angle", Integer.valueOf(
					this.current.angle));

			this.writeExtra(serializer, extra);

			Iterator timeKeys = this.timeAnims.keySet().iterator();
			while(timeKeys.hasNext()) {
				ArrayList timeList = (ArrayList)this.timeAnims.get(((String)timeKeys.next()));
				int index = 0;
				while(index < timeList.size()) {
					((TimeAnim)timeList.get(index)).writeXml(serializer);
					++index;
				}
			}

			Iterator gestureKeys = this.gestureAnims.keySet().iterator();
			while(gestureKeys.hasNext()) {
				ArrayList gestureList = (ArrayList)this.gestureAnims.get(((String)gestureKeys.next()));
				int index = 0;
				while(index < gestureList.size()) {
					((GestureAnim)gestureList.get(index)).writeXml(serializer);
					++index;
				}
			}

			Iterator accKeys = this.accAnims.keySet().iterator();
			while(accKeys.hasNext()) {
				ArrayList accList = (ArrayList)this.accAnims.get(((String)accKeys.next()));
				int index = 0;
				while(index < accList.size()) {
					((AccelerationAnim)accList.get(index)).writeXml(serializer);
					++index;
				}
			}

			serializer.endTag(null, this.tagName);
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}

	protected boolean isTensile() {
		return this.tensile;
	}

	/**
	 * The base module has no extras and returns a new empty map on each call.
	 */
	public HashMap getExtras() {
		return new HashMap();
	}

	public void setWidth(int width) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.width = width;
		currentGeometry.width = width;
		baseGeometry.width = width;
	}
	
	//抬起手指通知
	public final void notifyUp(int x, int y) {
		// Lifting the finger is reported as onTap.
		if(this.listener != null) {
			this.listener.onTap(this, x, y);
		}
	}

	/**
	 * Called by restart with "always_run" after reset; an unknown tag does nothing.
	 */
	public void fireTimeAnim(String tag) {
		ArrayList list = (ArrayList)this.timeAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {
				((TimeAnim)list.get(index)).bindTo(this.target);
				++index;
			}
		}
	}

	// 只读取初次解析时缺少的属性
	public void parseMissingAttrs(XmlPullParser parser) {
		// The keys checked are the short ones recorded by parse ("w", "h"), while the XML names
		// read are "width" and "height". missingAttrs is null if parse failed before creating it;
		// that exception, like any other here, is dropped, and parseChild still runs.
		try {
			if(this.missingAttrs.contains("x")) {
				int value = PushUtils.getIntAttribute(parser, "x", false, 0);
				this.target.x = value;
				this.current.x = value;
				this.base.x = value;
			}
			if(this.missingAttrs.contains("y")) {
				int value = PushUtils.getIntAttribute(parser, "y", false, 0);
				this.target.y = value;
				this.current.y = value;
				this.base.y = value;
			}
			if(this.missingAttrs.contains("w")) {
				int value = PushUtils.getIntAttribute(parser, "width", false, 0);
				this.target.width = value;
				this.current.width = value;
				this.base.width = value;
			}
			if(this.missingAttrs.contains("h")) {
				int value = PushUtils.getIntAttribute(parser, "height", false, 0);
				this.target.height = value;
				this.current.height = value;
				this.base.height = value;
			}
			if(this.missingAttrs.contains("alpha")) {
				int value = PushUtils.getIntAttribute(parser, "alpha", false, 255);
				this.target.alpha = value;
				this.current.alpha = value;
				this.base.alpha = value;
			}
			// Values read here go into all three poses, so syncState would see no change; paint
			// and layout are refreshed directly instead.
			this.paint.setAlpha(this.current.alpha);
			this.updateLayout(false);
		}
		catch(Exception e) {
		}
		this.parseChild(parser);
	}

	/**
	 * Starts at 0, so the first click can never count as a double click.
	 */
	private long lastClickTime;
	
	/**
	 * Two clicks less than 600 ms apart first report onHide; every click, the second included,
	 * then reports onShow. Clicks at t and t+400 ms give onShow, then onHide and onShow.
	 */
	public void onClick() {
		if(System.currentTimeMillis() - this.lastClickTime < 600) {
			if(this.listener != null) {
				this.listener.onHide(this);
			}
		}
		
		this.lastClickTime = System.currentTimeMillis();
		
		if(this.listener != null) {
			this.listener.onShow(this);
		}
	}

	public void setHeight(int h) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.height = h;
		currentGeometry.height = h;
		baseGeometry.height = h;
	}

	/**
	 * Only the release itself is reported; the coordinates are not passed on.
	 */
	public final void notifyEnd(int x, int y) {
		if(this.listener != null) {
			this.listener.onRelease(this);
		}
	}

	/**
	 * Resets the tag's time animations; unlike reset, the pose is left as it is.
	 */
	public void stopTimeAnim(String tag) {
		ArrayList list = (ArrayList)this.timeAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {					
				((TimeAnim)list.get(index)).reset();
				++index;
			}
		}

	}

	/**
	 * Reads the attributes first, marking each absent geometry attribute in missingAttrs and using
	 * a default (0, or 255 for alpha), then calls parseExtra, loads frame 0, applies alpha and
	 * builds bounds without syncing. It then walks forward to the next event named like the module
	 * tag, normally its end tag, grouping time_anim, gesture_anim and acc_anim children by their
	 * tag attribute. Any exception is logged and ends parsing at that point.
	 */
	public void parse(XmlPullParser parser){
		Log.d("DIYEditorActivity", "BaseModule--parse--start");
		try {
	    Log.d("DIYEditorActivity", "BaseModule--parse--start"+parser.getName());
    	this.tagName = parser.getName();
    	this.id = PushUtils.getAttributeOrDefault(parser, "id", false, "null");
    	this.editable = (1 == PushUtils.getIntAttribute(parser, "editable", false, 0));
    	this.tensile = (1 == PushUtils.getIntAttribute(parser, "tensile", false, 1) ? true : false);
    	this.level = PushUtils.getFloatAttribute(parser,
				"level", false, 0);
		this.folder = PushUtils.getAttributeOrDefault(parser,
				"folder", false, this.tagName);
		// 角度跟随模块2d的倍数
		this.angleMultiple = PushUtils.getFloatAttribute(parser,
				"angle_mutiple", false, 1);

		this.missingAttrs = new ArrayList();
		
		int width;
		
		// -4321 is passed as the default so that an absent attribute can be detected; it is then
		// replaced with 0.
		int value = PushUtils.getIntAttribute(parser, "x",
				false, -4321);
		if (value == -4321) {
			this.missingAttrs.add("x");
			value =  0;
		}
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.x = value;
		currentGeometry.x = value;
		baseGeometry.x = value;

		int y = PushUtils.getIntAttribute(parser, "y",
				false, -4321);
		if (y == -4321) {
			this.missingAttrs.add("y");
			y =  0;
		}
		
		baseGeometry = this.base;
		currentGeometry = this.current;
		this.target.y = y;
		currentGeometry.y = y;
		baseGeometry.y = y;
		
		width = PushUtils.getIntAttribute(parser, "width",
				false, -4321);
		if (width == -4321) {
			this.missingAttrs.add("w");
			width =  0;
		}
		baseGeometry = this.base;
		currentGeometry = this.current;
		this.target.width = width;
		currentGeometry.width = width;
		baseGeometry.width = width;


		int height = PushUtils.getIntAttribute(parser, "height", false, -4321);
		if(height == -4321) {
			this.missingAttrs.add("h");
			height = 0;
		}
		ModuleGeometry base = this.base;
		ModuleGeometry current = this.current;
		this.target.height = height;
		current.height = height;
		base.height = height;
		this.defaultAlpha = PushUtils.getIntAttribute(parser, "alpha", false, -4321);
		if(this.defaultAlpha == -4321) {
			this.defaultAlpha = 255;
			this.missingAttrs.add("alpha");
		}
		base = this.base;
		current = this.current;
		this.target.alpha = this.defaultAlpha;
		current.alpha = this.defaultAlpha;
		base.alpha = this.defaultAlpha;
		value = PushUtils.getIntAttribute(parser, "angle", false, -4321);
		if(value == -4321) {
			this.missingAttrs.add("angle");
			value = 0;
		}
		base = this.base;
		current = this.current;
		this.target.angle = value;
		current.angle = value;
		base.angle = value;
		
		

		Log.d("DIYEditorActivity", "BaseModule--parse--start--onParse");
		this.parseExtra(parser);
		Log.d("DIYEditorActivity", "BaseModule--parse--start--refreshSrc");
		this.refreshSource();
		this.paint.setAlpha(this.current.alpha);
		Log.d("DIYEditorActivity", "BaseModule--parse--start--refreshLayout");
		this.updateLayout(false);
		// The mask name is upper-cased and looked up as a PorterDuff.Mode constant, so "src_in"
		// selects SRC_IN; an unknown name throws IllegalArgumentException, which ends parsing
		// before any animation children are read.
		String mask = PushUtils.getAttribute(parser,
				"mask", false);
		if (mask != null) {
			PorterDuff.Mode mode = PorterDuff.Mode.valueOf(mask.toUpperCase());
			if (mode != null) {
				this.paint.setXfermode(new PorterDuffXfermode(mode));
			}
		}
		Log.d("DIYEditorActivity", "BaseModule--parse--start--while");
		// Every event is checked by name; anything other than the three animation tags is skipped.
		while (true) {
			parser.next();
			if (this.tagName.equals(parser.getName())) {
				break;
			}
			if ("time_anim".equals(parser.getName())) {
				String tag = parser.getAttributeValue("", "tag");
				// Animations that share a tag attribute are appended to one list, created on first
				// use.
				ArrayList anims = (ArrayList) this.timeAnims.get(tag);
				if (anims == null) {
					anims = new ArrayList();
					this.timeAnims.put(tag, anims);
				}
				TimeAnim timeAnim = new TimeAnim(parser);
				timeAnim.reset();
				timeAnim.reset();
				anims.add(timeAnim);
				parser.next();
			} else if ("gesture_anim".equals(parser.getName())) {
				String tag = parser.getAttributeValue("", "tag");
				ArrayList anims = (ArrayList) this.gestureAnims.get(tag);
				if (anims == null) {
					anims = new ArrayList();
					this.gestureAnims.put(tag, anims);
				}
				GestureAnim gestureAnim = new GestureAnim(parser,
						this.scaler);
				gestureAnim.reset();
				gestureAnim.reset();
				anims.add(gestureAnim);
				parser.next();
			} else if ("acc_anim".equals(parser.getName())) {
				String tag = parser.getAttributeValue("", "tag");
				ArrayList anims = (ArrayList) this.accAnims.get(tag);
				if (anims == null) {
					anims = new ArrayList();
					this.accAnims.put(tag, anims);
				}
				AccelerationAnim accAnim = new AccelerationAnim(
						parser, this.scaler);
				accAnim.reset();
				accAnim.reset();
				anims.add(accAnim);
				parser.next();
			}
		}
		} catch(Exception e) {
			Log.d("DIYEditorActivity", "BaseModule--parse--"+e.toString());
			e.printStackTrace();
		}
		Log.d("DIYEditorActivity", "BaseModule--parse--over");
	}

	protected void beforeLayout() {
	}

	/**
	 * Restores target and current from base. Angle is always restored; layout, frame reload and
	 * paint alpha are redone only when they differ, and the layout is a full rebuild, so the level
	 * offset is applied again. Every time animation is reset as well.
	 */
	public void reset() {
		this.target.angle = this.current.angle = this.base.angle;
		if((this.current.x != this.base.x) || (this.current.y != this.base.y) || (this.current.width != this.base.width) || (this.current.height != this.base.height)) {
			this.target.x = this.current.x = this.base.x;
			this.target.y = this.current.y = this.base.y;
			this.target.width = this.current.width = this.base.width;
			this.target.height = this.current.height = this.base.height;
			this.updateLayout(false);
		}

		if(this.current.frame != this.base.frame) {
			this.target.frame = this.current.frame = this.base.frame;
			this.refreshFolder();
		}

		if(this.current.alpha != this.base.alpha) {
			this.target.alpha = this.current.alpha = this.base.alpha;
			this.paint.setAlpha(this.current.alpha);
		}

		Iterator entries = this.timeAnims.entrySet().iterator();
		while(entries.hasNext()) {
			ArrayList anims = (ArrayList)((Entry)entries.next()).getValue();
			int index = 0;
			while(index < anims.size()) {
				((TimeAnim)anims.get(index)).reset();
				++index;
			}
		}

	}

	/**
	 * Unlike the other setters, this also pushes the value to the paint, so the change shows at
	 * once.
	 */
	public final void setAlpha(int alpha) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.alpha = alpha;
		currentGeometry.alpha = alpha;
		baseGeometry.alpha = alpha;
		this.paint.setAlpha(this.current.alpha);
	}

	public final void stopAccAnim(String tag) {
		ArrayList list = (ArrayList)this.accAnims.get(tag);
		if(list != null) {
			int index = 0;
			while(index < list.size()) {
				((AccelerationAnim)list.get(index)).reset();
				++index;
			}
		}

	}

	/**
	 * Hit test against the unrotated bounds; the rotation applied in render is not taken into
	 * account.
	 */
	public final boolean contains(int x, int y) {
		return this.bounds.contains(x, y);
	}

	public final void setAngle(int angle) {
		ModuleGeometry baseGeometry = this.base;
		ModuleGeometry currentGeometry = this.current;
		this.target.angle = angle;
		currentGeometry.angle = angle;
		baseGeometry.angle = angle;
	}

	/**
	 * Only stores the name; the image is loaded at the next refreshSource or frame change.
	 */
	public final void setFolder(String folder) {
		this.folder = folder;
	}

	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}

	protected final HashMap getTimeAnims() {
		return this.timeAnims;
	}

	protected final HashMap getGestureAnims() {
		return this.gestureAnims;
	}

	protected final HashMap getAccAnims() {
		return this.accAnims;
	}

	public final SaverItem getSource() {
		return this.source;
	}

	/**
	 * Always loads frame 0 of the folder, whatever the current frame; refreshFolder loads
	 * current.frame instead.
	 */
	public final void refreshSource() {
		if(this.folder != null) {
			this.loadFolder(this.folder, 0);
		}
	}

	protected final Paint getPaint() {
		return this.paint;
	}

	public final MyRect getBounds() {
		return this.bounds;
	}

	public final String getId() {
		return this.id;
	}

	public final AnimContext2 getParent() {
		return this.parent;
	}

	protected final AnimContext getScaler() {
		return this.scaler;
	}

	public final String getFolder() {
		return this.folder;
	}

	public final String getTagName() {
		return this.tagName;
	}

	/**
	 * Returns the base angle, not the animated one in current.
	 */
	public final int getAngle() {
		return this.base.angle;
	}
}
