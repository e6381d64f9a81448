/*
 * Draws an analog clock from four images in the module folder: a dial plus hour, minute and second
 * hands. Each hand is drawn over the full bounds and rotated about the centre by an angle derived
 * from TIME updates. loadFolder loads the images and copies their pixels into bitmapCache. Once a
 * text_image_color is set, each image is replaced by a tinted copy built from those pixels through
 * BrightnessFilter according to colorType, and draw uses whichever of the plain or tinted bitmap
 * is present. The constructor subscribes to InforCenter, while clear unsubscribes, recycles every
 * bitmap and cancels the per-second task posted on handler.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.TimeInfo;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.AlphaConfig;
import com.fentalix.view.tools.anim.modules.MyRect;
import com.lf.mm.control.money.PushUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ClockWallModule extends BaseModule implements InforListener{
	/**
	 * Plain images loaded from the folder; once the tinted counterpart of one is built, the plain
	 * one is recycled and set to null so draw falls through to the tinted branch.
	 */
	private Bitmap backgroundBitmap;
	private Bitmap hourHandBitmap;
	private Bitmap minuteHandBitmap;
	private Bitmap secondHandBitmap;
	/**
	 * Covers the whole dial image, and draw applies it as the source rectangle for the dial and
	 * for every hand alike.
	 */
	private Rect sourceRect;
	
	/**
	 * Rotation in degrees set by updateTime; values are not reduced modulo 360, since
	 * Canvas.rotate accepts any angle.
	 */
	private int hourAngle;
	private int minuteAngle;
	private int secondAngle;
	
	/**
	 * Created on the thread that calls loadFolder; tickTask is posted to it and removed from it
	 * before being replaced or on clear.
	 */
	Handler handler;
	Runnable tickTask;
	
	
	public ClockWallModule(AnimContext2 barent, AnimContext context,
			XmlPullParser xpp) {
		super(barent, context, xpp);
		// The current TIME value is read right away so the angles are valid before the first
		// update arrives.
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.TIME, this, this);
		TimeInfo timeInfo = (TimeInfo) (InforCenter.getInstance(null).getCurrentInfo(InforCenter.Concern.TIME));
		updateTime(timeInfo);
		// filter must exist before loadFolder or setAttribute tints any image.
		this.filter = new BrightnessFilter();
	}
	
	/**
	 * The hour hand moves 30 degrees per hour plus half a degree per minute, the minute hand 6 per
	 * minute plus one per 10 seconds, and the second hand 6 per second, with integer division
	 * truncating. At 15:30:45 the hour angle is 450 + 15 = 465, the same position as 105, the
	 * minute angle is 180 + 4 = 184 and the second angle is 270.
	 */
	void updateTime(TimeInfo timeInfo) {
		String hour = timeInfo.getValue(Calendar.HOUR_OF_DAY);
		String  minute = timeInfo.getValue(Calendar.MINUTE);
		String  second = timeInfo.getValue(Calendar.SECOND);
		// A value that is not a decimal integer makes Integer.valueOf throw NumberFormatException,
		// which propagates out of the constructor or onInfoChanged.
		int h = Integer.valueOf(hour);
		int m = Integer.valueOf(minute);
		int s = Integer.valueOf(second);
		// 换算成指针的旋转角度
		hourAngle = h * 30 + m / 2;
		minuteAngle = m * 6 + s / 10;
		secondAngle = s * 6;
	}
	
	@Override
	public final void clear() {
		// The null checks let clear run before loadFolder has loaded anything, or run a second
		// time.
		if(backgroundBitmap != null) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		if(hourHandBitmap != null) {
			hourHandBitmap.recycle();
			hourHandBitmap = null;
		}
		if(minuteHandBitmap != null) {
			minuteHandBitmap.recycle();
			minuteHandBitmap = null;
		}
		if(secondHandBitmap != null) {
			secondHandBitmap.recycle();
			secondHandBitmap = null;
		}
		if(tintedBackground != null){
			tintedBackground.recycle();
			tintedBackground = null;
		}
		if(tintedHourHand != null){
			tintedHourHand.recycle();
			tintedHourHand = null;
		}
		if(tintedMinuteHand != null){
			tintedMinuteHand.recycle();
			tintedMinuteHand = null;
		}
		if(tintedSecondHand != null){
			tintedSecondHand.recycle();
			tintedSecondHand = null;
		}
		// handler is only assigned together with tickTask, so checking tickTask also covers
		// handler.
		if (this.tickTask != null) {
			this.handler.removeCallbacks(this.tickTask);
		}
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.TIME, this);
		// The pixel arrays are dropped, but the entries stay in bitmapCache under their keys.
		if (bitmapCache != null) {
			Iterator iterator = bitmapCache.keySet().iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				ClockWallModule.ClockWallPixels bpi = (ClockWallModule.ClockWallPixels) bitmapCache.get((String) iterator.next());
				bpi.pixels = null;
				bpi.width = 0;
				bpi.height = 0;
			}
		}
		super.clear();
	}

	@Override
	public final void draw(Canvas canvas) {
		// Layers are painted dial first, then hour, minute and second hands, so each later hand
		// covers the earlier ones.
		MyRect rect = getBounds();
		if(backgroundBitmap != null ){
			canvas.drawBitmap(backgroundBitmap, sourceRect, rect, getPaint());
		}
		else if(tintedBackground != null){
			canvas.drawBitmap(tintedBackground, sourceRect, rect, getPaint());
		}
		if(hourHandBitmap != null) {
			// save and restore keep each hand's rotation from carrying over to the layers drawn
			// after it.
			canvas.save();
			canvas.rotate(hourAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(hourHandBitmap, sourceRect, rect, getPaint());
			canvas.restore();
		}
		else if(tintedHourHand != null){
			canvas.save();
			canvas.rotate(hourAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(tintedHourHand, sourceRect, rect, getPaint());
			canvas.restore();
		}
		if(minuteHandBitmap != null) {
			canvas.save();
			canvas.rotate(minuteAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(minuteHandBitmap, sourceRect, rect, getPaint());
			canvas.restore();
		}
		else if(tintedMinuteHand != null){
			canvas.save();
			canvas.rotate(minuteAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(tintedMinuteHand, sourceRect, rect, getPaint());
			canvas.restore();
		}
		if( secondHandBitmap != null) {
			canvas.save();
			canvas.rotate(secondAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(secondHandBitmap, sourceRect, rect, getPaint());
			canvas.restore();
		}
		else if(tintedSecondHand != null){
			canvas.save();
			canvas.rotate(secondAngle, rect.centerX(), rect.centerY());
			canvas.drawBitmap(tintedSecondHand, sourceRect, rect, getPaint());
			canvas.restore();
		}
	}

	@Override
	public final void onInfoChanged(InfoEvent infoEvent) {
		updateTime((TimeInfo) infoEvent);
		// Rescheduling happens only while the plain hour hand exists, that is when no tint was
		// applied; the reposted task then fires 1000 ms after this TIME event.
		if (this.hourHandBitmap != null && this.tickTask != null) {
			this.handler.removeCallbacks(this.tickTask);
			this.handler.postDelayed(this.tickTask, 1000L);
		}
	}
	
	@Override
	public final void loadFolder(String data,int info) {
		Log.d("xyzceshi","########################onSrcRefresh");
		// The cache lives across loadFolder calls, and each entry is created only when its key is
		// absent, so later calls keep tinting from the pixels copied first.
		if (this.bitmapCache == null) {
			this.bitmapCache = new HashMap();
		}
		
		if(backgroundBitmap != null)
		    backgroundBitmap.recycle();
		// When loadBitmap yields null, no cache entry is made and no tinted copy follows, so that
		// layer is simply not drawn.
		this.backgroundBitmap = getParent().loadBitmap(getFolder() + "/clock_bg.png");//读取背景图片
		if (this.bitmapCache.get("sbg") == null) {
			Log.d("xyzceshi", "ClockWallModule-->BG" + backgroundBitmap);
			if (this.backgroundBitmap != null) {
				this.bitmapCache
						.put("sbg",new ClockWallModule.ClockWallPixels(this, this.backgroundBitmap));
			}
			Log.d("xyzceshi", "ClockWallModule 存了 bg...");
		}
		
		if (tintedBackground != null) {
			tintedBackground.recycle();
			tintedBackground = null;
		}
		// With a colour set, an ARGB_8888 bitmap of the cached size is filled by the filter from
		// the cached pixels, and the plain bitmap is then recycled.
		if (colorized && this.bitmapCache.get("sbg") != null) {
			ClockWallModule.ClockWallPixels bpi = null;
			if (this.bitmapCache.get("sbg") != null) {
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache.get("sbg");
			}
			this.tintedBackground = Bitmap.createBitmap(bpi.width, bpi.height,
					Bitmap.Config.ARGB_8888);
			if (colorType == 1) {
				this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
						this.tintedBackground, this.imageColor);
			} else if (this.colorType == 2) {
				this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
						this.tintedBackground, this.imageColor);
			}
			if (backgroundBitmap != null) {
				backgroundBitmap.recycle();
				backgroundBitmap = null;
			}
			
		}
		Log.d("xyzceshi","1=====");
		if(hourHandBitmap != null) {
			hourHandBitmap.recycle();
		}
		// The hour hand repeats the dial's load, cache and tint steps under the key shour.
		hourHandBitmap = getParent().loadBitmap(getFolder() + "/hand_hour.png");
		Log.d("xyzceshi","2====");
		Log.d("xyzceshi","=="+this.bitmapCache.get("shour"));
		if (this.bitmapCache.get("shour") == null) {
			if (this.hourHandBitmap != null) {
				this.bitmapCache
						.put("shour",
								new ClockWallModule.ClockWallPixels(this,this.hourHandBitmap));
			}
			Log.d("xyzceshi", "ClockWallModule 存了 Hour...");
		}
		if (tintedHourHand != null) {
			tintedHourHand.recycle();
			tintedHourHand = null;
		}
		if (colorized && this.bitmapCache.get("shour") != null) {
			ClockWallModule.ClockWallPixels bpi = null;
			if (this.bitmapCache.get("shour") != null) {
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("shour");
			}
			tintedHourHand = Bitmap.createBitmap(bpi.width, bpi.height,
					Bitmap.Config.ARGB_8888);
			if (this.colorType == 1) {
				this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
						this.tintedHourHand, this.imageColor);
			} else if (this.colorType == 2) {
				this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
						this.tintedHourHand, this.imageColor);
			}
			if (hourHandBitmap != null) {
				hourHandBitmap.recycle();
				hourHandBitmap = null;
			}
		}
		
		if(minuteHandBitmap != null) {
			minuteHandBitmap.recycle();
		}
		// The minute hand repeats the same steps under the key min.
		minuteHandBitmap = getParent().loadBitmap(getFolder() + "/hand_min.png");
		if (this.bitmapCache.get("min") == null) {
			if (this.minuteHandBitmap != null) {
				this.bitmapCache.put("min",new ClockWallModule.ClockWallPixels(this,this.minuteHandBitmap));
			}
			Log.d("xyzceshi", "ClockWallModule 存了 Min...");
		}
		if (tintedMinuteHand != null) {
			tintedMinuteHand.recycle();
			tintedMinuteHand = null;
		}
		if (colorized && this.bitmapCache.get("min") != null) {
			ClockWallModule.ClockWallPixels bpi = null;
			if (this.bitmapCache.get("min") != null) {
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("min");
			}
			tintedMinuteHand = Bitmap.createBitmap(bpi.width, bpi.height,
					Bitmap.Config.ARGB_8888);
			if (this.colorType == 1) {
				this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
						this.tintedMinuteHand, this.imageColor);
			} else if (this.colorType == 2) {
				this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
						this.tintedMinuteHand, this.imageColor);
			}
			if (minuteHandBitmap != null) {
				minuteHandBitmap.recycle();
				minuteHandBitmap = null;
			}
		}
		
		if(secondHandBitmap != null) {
			secondHandBitmap.recycle();
		}
		// The second hand repeats the same steps under the key second.
		secondHandBitmap = getParent().loadBitmap(getFolder() + "/hand_sec.png");
		if (this.bitmapCache.get("second") == null) {
			if (this.secondHandBitmap != null) {
				this.bitmapCache
						.put("second",new ClockWallModule.ClockWallPixels(this,this.secondHandBitmap));
			}
			Log.d("xyzceshi", "ClockWallModule 存了 Second...");
		}
		if (tintedSecondHand != null) {
			tintedSecondHand.recycle();
			tintedSecondHand = null;
		}
		if (colorized && this.bitmapCache.get("second") != null) {
			ClockWallModule.ClockWallPixels bpi = null;
			if (this.bitmapCache.get("second") != null) {
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("second");
			}
			tintedSecondHand = Bitmap.createBitmap(bpi.width, bpi.height,
					Bitmap.Config.ARGB_8888);
			if (this.colorType == 1) {
				this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
						this.tintedSecondHand, this.imageColor);
			} else if (this.colorType == 2) {
				this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
						this.tintedSecondHand, this.imageColor);
			}
			if (secondHandBitmap != null) {
				secondHandBitmap.recycle();
				secondHandBitmap = null;
			}
		}
		
		// The task type follows which second hand exists; either one reads the time and reposts
		// itself every second. new Handler() binds to the calling thread's Looper, so this needs a thread that
		// has one.
		if (this.tickTask != null) {
			// The old task is removed through the old handler before handler is reassigned;
			// otherwise it would keep reposting itself on the replaced handler.
			this.handler.removeCallbacks(this.tickTask);
		}
		// When neither second hand exists, no new task is posted.
		if (this.secondHandBitmap != null) {
			this.handler = new Handler();
			this.tickTask = new com.fentalix.screensaver.view.saver.modules.ClockWallTicker(this);
			this.handler.postDelayed(this.tickTask, 1000L);
		} else if (this.tintedSecondHand != null) {
			this.handler = new Handler();
			this.tickTask = new com.fentalix.screensaver.view.saver.modules.ClockWallRefresher(this);
			this.handler.postDelayed(this.tickTask, 1000L);
		}
		// sourceRect follows whichever dial exists; if there is neither, it keeps its earlier
		// value.
		if (this.backgroundBitmap != null) {
			sourceRect = new Rect(0, 0, this.backgroundBitmap.getWidth(), this.backgroundBitmap.getHeight());
		} else if (this.tintedBackground != null) {
			sourceRect = new Rect(0, 0, this.tintedBackground.getWidth(), this.tintedBackground.getHeight());
		}
	
	}
	
	@Override
	public final void setAttribute(String name, String value) {
		super.setAttribute(name,value);
		if ((name.equals("text_image_color")) && (value != null)) {
			imageColor = Color.parseColor("#"+ value);
			colorized = true;
			if (this.backgroundBitmap != null) {
				this.backgroundBitmap.recycle();
				this.backgroundBitmap = null;
			}
			if (this.tintedBackground != null) {
				this.tintedBackground.recycle();
				this.tintedBackground = null;
			}
			// A layer with no cached entry is left with no bitmap at all after this point.
			if (this.bitmapCache.get("sbg") != null) {
				ClockWallModule.ClockWallPixels bpi = null;
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("sbg");
				this.tintedBackground = Bitmap.createBitmap(bpi.width, bpi.height,
						Bitmap.Config.ARGB_8888);
				if (this.colorType == 1) {
					this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
							this.tintedBackground, this.imageColor);
				} else if (this.colorType == 2) {
					this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
							this.tintedBackground, this.imageColor);
				}
				Log.d("xyzceshi", "ClockWallModule改变了 背景色");
			}

			if (this.hourHandBitmap != null) {
				this.hourHandBitmap.recycle();
				this.hourHandBitmap = null;
			}
			if (this.tintedHourHand != null) {
				this.tintedHourHand.recycle();
				this.tintedHourHand = null;
			}
			if (this.bitmapCache.get("shour") != null) {
				ClockWallModule.ClockWallPixels bpi = null;
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("shour");
				this.tintedHourHand = Bitmap.createBitmap(bpi.width, bpi.height,
						Bitmap.Config.ARGB_8888);
				if (this.colorType == 1) {
					this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
							this.tintedHourHand, this.imageColor);
				} else if (this.colorType == 2) {
					this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
							this.tintedHourHand, this.imageColor);
				}
				Log.d("xyzceshi", "ClockWallModule改变了时针");
			}
			if (this.minuteHandBitmap != null) {
				this.minuteHandBitmap.recycle();
				this.minuteHandBitmap = null;
			}
			if (this.tintedMinuteHand != null) {
				this.tintedMinuteHand.recycle();
				this.tintedMinuteHand = null;
			}
			if (this.bitmapCache.get("min") != null) {
				ClockWallModule.ClockWallPixels bpi = null;
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("min");
				this.tintedMinuteHand = Bitmap.createBitmap(bpi.width, bpi.height,
						Bitmap.Config.ARGB_8888);
				if (this.colorType == 1) {
					this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
							this.tintedMinuteHand, this.imageColor);
				} else if (this.colorType == 2) {
					this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
							this.tintedMinuteHand, this.imageColor);
				}
				
			}
			if (this.secondHandBitmap != null) {
				this.secondHandBitmap.recycle();
				this.secondHandBitmap = null;
			}
			if (this.tintedSecondHand != null) {
				this.tintedSecondHand.recycle();
				this.tintedSecondHand = null;
			}
			if (this.bitmapCache.get("second") != null) {
				ClockWallModule.ClockWallPixels bpi = null;
				bpi = (ClockWallModule.ClockWallPixels) this.bitmapCache
						.get("second");
				this.tintedSecondHand = Bitmap.createBitmap(bpi.width,
						bpi.height, Bitmap.Config.ARGB_8888);
				if (this.colorType == 1) {
					this.filter.brightenPixelsAlt(bpi.width, bpi.height, bpi.pixels,
							this.tintedSecondHand, this.imageColor);
				} else if (this.colorType == 2) {
					this.filter.brightenPixels(bpi.width, bpi.height, bpi.pixels,
							this.tintedSecondHand, this.imageColor);
				}
			}
		}
	}
	
	
	@Override
	protected final boolean isTensile() {
		return false;
	}

	
	/**
	 * ARGB colour passed to the filter; getExtras reports it as eight hex digits.
	 */
	private int imageColor;
	/**
	 * Set when a colour is applied and never cleared in this class; while it is true, every
	 * loadFolder call tints what it loads.
	 */
	private boolean colorized;
	private Bitmap tintedBackground;
	private Bitmap tintedHourHand;
	private Bitmap tintedMinuteHand;
	private Bitmap tintedSecondHand;
	/**
	 * Selects the filter: 1 uses brightenPixelsAlt and 2 uses brightenPixels, while any other
	 * value leaves the tinted bitmaps unfilled.
	 */
	private int colorType;
	private BrightnessFilter filter;
	/**
	 * Maps sbg, shour, min and second to ClockWallPixels copies; loadFolder creates it on first
	 * use.
	 */
	private HashMap bitmapCache;
	@Override
	protected final void parseExtra(XmlPullParser xppVar) {
		int value;
		try {
			value = PushUtils.getIntAttribute(xppVar,
					"imgcolortype", false, 0);
			colorType = value;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void writeExtra(XmlSerializer xs, String folder) {

	}

	/**
	 * Adds editable alpha and text_image_color entries. Each entry is a map holding the current
	 * value and a display label. The colour is reported as hex, as setAttribute expects.
	 */
	@Override
	public final HashMap getExtras() {
		HashMap extras = super.getExtras();//BaseModule.getExtras()
		
		HashMap entry = new HashMap();//增加透明度
		// The alpha value comes from the shared AlphaConfig.alpha, not from this module.
		entry.put("alpha", String.valueOf(AlphaConfig.alpha));
		entry.put("attribute_name", "透明度  ");
		extras.put("alpha", entry);
		
		entry = new HashMap();//增加颜色
		// %08X keeps the alpha byte, so 0x80FF0000 is reported as 80FF0000, which setAttribute
		// parses back to the same colour.
		entry.put("text_image_color", String.format("%08X", this.imageColor));
		entry.put("attribute_name", "颜    色");
		extras.put("text_image_color", entry);
		
		return extras;

	}

	private int parsedColorType;

	@Override
	protected final void parseChild(XmlPullParser xpp) {
		// The child's imgcolortype, defaulting to 2, is applied only while colorType is still 0,
		// so a non-zero type already stored is kept.
		try {
			parsedColorType = PushUtils.getIntAttribute(xpp, "imgcolortype", false, 2);

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (this.colorType == 0) {
			colorType = parsedColorType;
		}
		super.parseChild(xpp);
	}

	/**
	 * Each run only reposts this task on handler 1000 ms later.
	 */
	class ClockWallRefresher implements Runnable {
		ClockWallRefresher(ClockWallModule module) {
		}

		@Override
		public void run() {
			handler.postDelayed(this, 1000);
		}
	}
	
	/**
	 * Behaves like ClockWallRefresher: each run only reposts itself 1000 ms later.
	 */
	class ClockWallTicker implements Runnable {
		ClockWallTicker(ClockWallModule module) {
		}

		@Override
		public void run() {
			handler.postDelayed(this, 1000);
		}
	}
	public final int getImageColor() {
		return imageColor;
	}
	/**
	 * Reports whether a tint colour has been applied.
	 */
	public final boolean syncState() {
		return colorized;
	}
	public final int getColorType() {
		return colorType;
	}
	/**
	 * Row-major ARGB copy held apart from its bitmap, so tinting still works after the source
	 * bitmap is recycled; a 100x80 bitmap gives 8000 ints, with pixel (x, y) at index y*100 + x.
	 */
	class ClockWallPixels {
		private int[] pixels;
		private int width;
		private int height;

		public ClockWallPixels(ClockWallModule module, Bitmap bitmap) {
			int[] argb = new int[bitmap.getHeight() * bitmap.getWidth()];
			bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0,bitmap.getWidth(), bitmap.getHeight());
			
			this.pixels = argb;
			this.width = bitmap.getWidth();
			this.height = bitmap.getHeight();
		}
	}
}
