/*
 * Draws an image followed by a line of text. syncState scales the image to the bounds height and
 * places it in textRect, and draw paints the image there, then paints text5 starting at textRect's
 * right edge. Each bitmap passed to setBitmap is cached per colour key as a BitmapPixels entry.
 * Once colorizing is on, the plain bitmap is recycled and the tint copy is rebuilt from that
 * cached entry using the paint colour. colorType selects the BrightnessFilter routine in the same
 * way as ImageModule.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;

import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class TextImageModule extends TextModule {
	private Rect sourceRect;
	private String currentColorKey;
	private HashMap cache;
	private Bitmap bitmap;
	private Bitmap tintedBitmap;
	private String text5;
	private boolean colorized;
	private MyRect textRect = new MyRect();
	private BrightnessFilter processor;
	private int colorType;
	private int savedColorType;

	public TextImageModule(AnimContext2 parent, AnimContext animContext, XmlPullParser parser) {
		super(parent, animContext, parser);
		Log.d("testlog", "TextImageModule构造器 执行了");
		processor = new BrightnessFilter();
	}

	@Override
	public void clear() {
		super.clear();
		if (this.bitmap != null) {
			this.bitmap.recycle();
		}
		this.bitmap = null;
		if (tintedBitmap != null) {
			tintedBitmap.recycle();
			tintedBitmap = null;
		}
		// Cache entries are emptied rather than removed. Their null pixels make setBitmap refill
		// them the next time a bitmap arrives for that key.
		if (cache != null) {
			Iterator keys = cache.keySet().iterator();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				BitmapPixels cachedBitmap = (BitmapPixels) cache.get(key);
				cachedBitmap.pixels = null;
				cachedBitmap.width = 0;
				cachedBitmap.height = 0;
			}
		}
	}

	protected final void setBitmap(Bitmap bitmap, String colorKey) {
		// A null key keeps the previous currentColorKey, but the cache check and put below still
		// use the passed key, including null.
		if (colorKey != null) {
			currentColorKey = colorKey;
		}
		if (cache == null) {
			cache = new HashMap();
		}
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		this.bitmap = bitmap;
		// Only the first bitmap for each key is cached; later bitmaps for the same key leave the
		// entry as it is while its pixels are non-null.
		if ((cache.get(colorKey) == null || ((BitmapPixels) cache.get(colorKey)).pixels == null)
				&& this.bitmap != null) {
			cache.put(colorKey, new BitmapPixels(this, this.bitmap));
		}
		if (tintedBitmap != null) {
			tintedBitmap.recycle();
			tintedBitmap = null;
		}
		// The tint uses the entry for currentColorKey and the paint's colour, which TextModule
		// sets from "text_image_color".
		if (colorized) {
			BitmapPixels pixels = (BitmapPixels) cache.get(currentColorKey);
			tintedBitmap = Bitmap.createBitmap(pixels.width, pixels.height, Bitmap.Config.ARGB_8888);
			if (colorType == 1) {
				processor.brightenPixelsAlt(pixels.width, pixels.height, pixels.pixels, tintedBitmap, getPaint()
						.getColor());
			} else if (colorType == 2) {
				processor.brightenPixels(pixels.width, pixels.height, pixels.pixels, tintedBitmap, getPaint()
						.getColor());
			}
			// When colorizing is on, only the tint copy survives, and draw falls back to it
			// because bitmap is null.
			if (this.bitmap != null) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
		}
		if (this.bitmap != null) {
			sourceRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		} else if (tintedBitmap != null) {
			sourceRect = new Rect(0, 0, tintedBitmap.getWidth(), tintedBitmap.getHeight());
		}
		// The image width may have changed, so textRect and the gravity offset are recomputed.
		syncState();
	}

	@Override
	public final void draw(Canvas canvas) {

		if(bitmap != null){
			canvas.drawBitmap(bitmap, this.sourceRect, this.textRect, getPaint());
		}else{
			if(tintedBitmap != null){
				canvas.drawBitmap(tintedBitmap, this.sourceRect, this.textRect, getPaint());
			}
		}

		Paint.FontMetrics fm = getPaint().getFontMetrics();
		float baseLine = getBounds().bottom - fm.bottom; // 根据Rect和Paint的度量值计算基准线位置
		// The text starts where the image ends. The baseline sits fm.bottom above the bounds
		// bottom so descenders stay inside the bounds.
		canvas.drawText(text5, textRect.right, baseLine, getPaint());
	}

	@Override
	public final void setAttribute(String key, String value) {
		super.setAttribute(key, value);

		// Every attribute change, whatever its key, switches to tinted drawing and rebuilds the
		// tint with the current paint colour, which super.setAttribute may just have changed.
		colorized = true;
		Log.d("testlog", "TextImageModule changeColor...");

		if (tintedBitmap != null) {
			tintedBitmap.recycle();
			tintedBitmap = null;
		}
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}

		// With no cache entry for the current key, both bitmaps stay null and draw paints only the
		// text.
		if (cache != null) {
			if (cache.get(currentColorKey) != null) {
				BitmapPixels pixels = (BitmapPixels) cache.get(currentColorKey);
				tintedBitmap = Bitmap.createBitmap(pixels.width, pixels.height, Bitmap.Config.ARGB_8888);
				if (colorType == 1) {
					processor.brightenPixelsAlt(pixels.width, pixels.height, pixels.pixels, tintedBitmap, getPaint().getColor());
				} else if (colorType == 2) {
					processor.brightenPixels(pixels.width, pixels.height, pixels.pixels, tintedBitmap, getPaint().getColor());
				}
			}
		}
	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		super.parseExtra(parser);
		try {
			colorType = PushUtils.getIntAttribute(parser, "imgcolortype", false, 0);
		} catch (Exception e) {
			Log.d("testlog", "TextImage catchException...");
			e.printStackTrace();
		}
	}

	@Override
	protected final void setText(String text) {
		// text5 must be set before super.setText, because that call runs the overridden syncState,
		// which measures text5. For example, "imageAB" gives text5 "AB". text5 is neither
		// truncated nor normalised.
		text5 = text.replace("image", "");
		super.setText(text);
	}

	public final boolean refreshFolder() {
		return colorized;
	}

	public final int getColorType() {
		return colorType;
	}

	@Override
	protected final void parseChild(XmlPullParser parser) {

		try {
			savedColorType = PushUtils.getIntAttribute(parser, "imgcolortype", false, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (colorType == 0) {
			colorType = savedColorType;
		}
		super.parseChild(parser);

	}

	@Override
	protected final void syncState() {
		int imageWidth = 0;

		if (this.bitmap != null) {
			// Keeps the aspect ratio at the bounds height. For example, a 200x100 bitmap in bounds
			// 50 high gives an image width of 100.
			imageWidth = (int) (((float) this.bitmap.getWidth())
					* getBounds().height() / ((float) this.bitmap.getHeight()));
		} else if (tintedBitmap != null) {
			imageWidth = (int) (((float) tintedBitmap.getWidth())
					* getBounds().height() / ((float) tintedBitmap.getHeight()));
		}

		if (getGravity() != 0) {
			float[] textWidthTmp = new float[text5.length()];
			Paint paint = getPaint();
			paint.getTextWidths(text5, textWidthTmp);
			float textWidth = 0;
			float[] widths = textWidthTmp;
			int len = widths.length;
			for (int i = 0; i < len; ++i) {
				textWidth += widths[i];
			}
			// Centres the image and text together. With bounds width 300, text 120 and image 100,
			// the offset is 80/2 = 40. There is no clamping here, so the offset goes negative when
			// the content is wider than the bounds.
			if (this.getGravity() == 1) {
				this.scale(((int) (getBounds().width() - textWidth - imageWidth)) / 2);
			} else {
				this.scale(((int) (getBounds().width() - textWidth
						- imageWidth)));
			}
		} else {
			this.scale(0);
		}
		if (textRect == null) {
			textRect = new MyRect();
		}
		// textRect starts at the bounds left edge plus the gravity offset and covers the full
		// bounds height.
		int newLeft = (int) getBounds().left + getOffsetX();
		textRect.set(newLeft, getBounds().top, newLeft + imageWidth,
				getBounds().bottom);

	}

	public final int getColor() {
		return getPaint().getColor();
	}

}
