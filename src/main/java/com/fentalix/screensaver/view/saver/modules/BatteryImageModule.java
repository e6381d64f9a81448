/*
 * Draws a battery image whose filled part follows the battery level and, while charging, animates
 * the fill rising to full. updateBattery runs at construction and on each battery event: it loads
 * the charge or nocharge bitmap pair from the module folder and reads the level. applyLevel then
 * turns a percentage into the source rect, the destination rect and, for the pie style, a clip
 * path. draw advances the animation and paints the background, then the cropped or clipped fill.
 * clear unregisters the listener and recycles both bitmaps.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.infor.BatteryInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.AlphaConfig;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BatteryImageModule extends BaseModule implements InforListener {
	private Bitmap chargeBitmap;
	private Bitmap backgroundBitmap;
	/**
	 * Real level from the last event; fillPercent is the animated value that draw moves between
	 * this level and 100.
	 */
	private int batteryLevel;
	private float fillPercent;
	private boolean charging;
	private Rect backgroundRect;
	private Rect fillRect;
	/**
	 * Fill direction from the style attribute, default 0.
	 */
	private int style;
	private Path clipPath;
	private RectF fillRectF;

	public BatteryImageModule(AnimContext2 parent, AnimContext ctx, XmlPullParser parser) {
		super(parent, ctx, parser);
		InforCenter.getInstance(null).registerListener(Concern.BATTERY, this, this);
		updateBattery(InforCenter.getInstance(null).getCurrentInfo(InforCenter.Concern.BATTERY));
	}

	/**
	 * Cropping keeps the bitmap's scale: with style 0 at level 40, a 200-wide bitmap gives an
	 * 80-wide source rect and a destination 40% of the bounds width.
	 */
	private void applyLevel(float level) {
		this.fillPercent = level;
		if (chargeBitmap != null) {
			float w = chargeBitmap.getWidth();
			float h = chargeBitmap.getHeight();
			float l = getBounds().left;
			float t = getBounds().top;
			// r and b hold the bounds width and height, not right and bottom; the destination rect
			// adds them to left and top.
			float r = getBounds().width();
			float b = getBounds().height();

			float tempX = 0;
			float tempY = 0;
			// style 0 fills horizontally, 1 vertically from the bottom, 2 as a pie clip
			if (style == 0) {
				w = w * level / 100;
				r = r * level / 100;
			} else if (style == 1) {
				h = h * level / 100;
				b = b * level / 100;
				// Vertical fill is anchored at the bottom. With a 100-high bitmap at level 30, the
				// source starts at y 70 and the destination top moves down by 70% of the bounds
				// height.
				tempY = tempY + chargeBitmap.getHeight() - h;
				t = (int) getBounds().height() + t - b;
			} else if (style == 2) {
				int s = (int) (getBounds().height() > getBounds().width() ? getBounds().height()
						: getBounds().width());
				float cx = getBounds().centerX();
				float cy = getBounds().centerY();
				// The radius comes from the larger side, so the sector reaches the bounds edges on
				// the shorter axis too.
				float radius = s / 2;
				float initAngle = -90;
				// The path covers the emptied share of the circle, starting at the top. At level
				// 75, stopAngle is -90 + 90 = 0, so a quarter sector is cut away in draw, while
				// the source and destination rects stay full size.
				float stopAngle = initAngle + (360 * (100 - level) / 100);
				Path bounds = new Path();
				bounds.moveTo(cx, cy);
				bounds.lineTo((float) (cx + radius * Math.cos(initAngle * Math.PI / 180)),
						(float) (cy + radius * Math.sin(initAngle * Math.PI / 180)));
				bounds.lineTo((float) (cx + radius * Math.cos(stopAngle * Math.PI / 180)),
						(float) (cy + radius * Math.sin(stopAngle * Math.PI / 180)));
				bounds.close();
				RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
				bounds.addArc(oval, initAngle, stopAngle - initAngle);
				clipPath = bounds;
			}

			this.fillRect = new Rect((int) tempX, (int) tempY, (int) (w + tempX), (int) (h + tempY));
			fillRectF = new RectF(l, t, l + r, t + b);
		}
	}

	private void updateBattery(InfoEvent e) {
		// The event is cast to BatteryInfo, and its info is parsed as the level in decimal.
		BatteryInfo data = (BatteryInfo) e;
		if (chargeBitmap != null) {
			// The old bitmaps are recycled before the replacements are loaded.
			chargeBitmap.recycle();
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}

		// Status 0 selects the charge images and turns on the animation in draw; any other status
		// turns it off.
		if (data.getStatus() == 0) {
			chargeBitmap = getParent().loadBitmap(getFolder() + "/charge.png");
			backgroundBitmap = getParent().loadBitmap(getFolder() + "/charge_bg.png");
			charging = true;
		} else {
			charging = false;
			chargeBitmap = getParent().loadBitmap(getFolder() + "/nocharge.png");
			backgroundBitmap = getParent().loadBitmap(getFolder() + "/nocharge_bg.png");
		}

		batteryLevel = Integer.valueOf((String) data.getInfo());
		applyLevel(batteryLevel);
		if (backgroundBitmap != null) {
			backgroundRect = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
		}
	}

	@Override
	public final void clear() {
		InforCenter.getInstance(null).unregisterListener(Concern.BATTERY, this);
		if (chargeBitmap != null) {
			chargeBitmap.recycle();
			chargeBitmap = null;
		}
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}

		super.clear();
	}

	private int pauseTicks;

	@Override
	public final void draw(Canvas canvas) {

		// Each frame while charging adds a step that shrinks as the level rises: 100/50 = 2 points
		// at level 0 and 50/40 = 1.25 at level 50. Once full, the fill holds for 20 frames, then
		// drops back to the real level and starts again.
		if (charging) {
			if (fillPercent < 100) {
				fillPercent += (100 - batteryLevel) / (50 - batteryLevel / 5.0f);
				if (fillPercent > 100) {
					fillPercent = 100;
				}
				applyLevel(fillPercent);
			} else if (pauseTicks < 20) {
				pauseTicks++;
			} else {
				pauseTicks = 0;
				applyLevel(batteryLevel);
			}
		}

		if (backgroundBitmap != null)
			canvas.drawBitmap(backgroundBitmap, backgroundRect, getBounds(), getPaint());

		if (chargeBitmap != null) {
			if (style == 2) {
				canvas.save();
				try {
					// clipPath is set only by the style 2 branch of applyLevel. An exception from
					// clipping is ignored, and the fill is then drawn without the clip.
					canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
				} catch (Exception e) {
				}
				canvas.drawBitmap(chargeBitmap, fillRect, fillRectF, getPaint());
				canvas.restore();
			} else
				canvas.drawBitmap(chargeBitmap, fillRect, fillRectF, getPaint());
		}
	}

	@Override
	public final void onInfoChanged(InfoEvent e) {
		updateBattery(e);
	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		try {
			style = PushUtils.getIntAttribute(parser, "style", false, 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Empty because updateBattery loads the bitmaps from getFolder().
	 */
	@Override
	public final void loadFolder(String path, int tag) {

	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
		ModuleFileUtil.writeAttribute(serializer, "style", style);
	}

	@Override
	public final void onLayoutChanged() {
		// Recomputes the rects for new bounds from the current animated value, so a running
		// animation continues where it was.
		applyLevel(fillPercent);
	}

	@Override
	public final HashMap getExtras() {
		HashMap hashMap = super.getExtras();
		HashMap alphaHashMap = new HashMap();
		// Exposes the shared AlphaConfig alpha under the alpha key with a display label.
		alphaHashMap.put("alpha", String.valueOf(AlphaConfig.alpha));
		alphaHashMap.put("attribute_name", "透明度  ");
		hashMap.put("alpha", alphaHashMap);

		return hashMap;
	}
}
