/*
 * Draws a bitmap stretched over the module bounds, or a recoloured copy of it once a colour has
 * been set. loadFolder asks the parent context for a bitmap and hands it to setBitmap. setBitmap
 * recycles the previous bitmap and tint copy, rebuilds the tint when colorizing is on, and resets
 * sourceRect to the whole image. Setting "text_image_color" turns colorizing on and rebuilds the
 * tint from the current bitmap. colorType chooses the BrightnessFilter routine: 1 and 2 each fill
 * the copy, and any other value leaves the copy unfilled. clear releases both bitmaps.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ImageModule extends BaseModule {
	private Bitmap bitmap;
	private Bitmap tintedBitmap;
	private Rect sourceRect;
	private boolean colorized;
	private int color;
	private int colorType;
	private int savedColorType;
	private BrightnessFilter processor;
	private int height;
	private int width;
	private String folderAttribute;

	public ImageModule(AnimContext2 parent, AnimContext animContext, XmlPullParser parser) {
		super(parent, animContext, parser);
		width = (int) getBounds().width();
		height = (int) getBounds().height();
		bitmap.getWidth();
		bitmap.getHeight();
		this.processor = new BrightnessFilter();
	}

	/**
	 * Returns the pixels in row-major order, using the width as the row stride so rows are packed.
	 * A 4x3 bitmap gives 12 ints, with pixel (x, y) at index y*4+x.
	 */
	private static int[] extractPixels(Bitmap bitmap) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return pixels;
	}

	/**
	 * Takes over the passed bitmap and recycles the bitmaps it replaces, so callers must not reuse
	 * or draw a bitmap after handing in a newer one.
	 */
	protected final void setBitmap(Bitmap bitmap) {
		if (this.bitmap != null) {
			this.bitmap.recycle();
			this.bitmap = null;
		}
		if (tintedBitmap != null) {
			tintedBitmap.recycle();
			tintedBitmap = null;
		}
		this.bitmap = bitmap;
		// The tint is rebuilt only when setAttribute has already turned colorizing on. A new
		// folder image therefore keeps the colour that was chosen earlier.
		if (colorized && this.bitmap != null) {
			tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			
			if (colorType == 1) {
				this.processor.brightenPixelsAlt(bitmap.getWidth(), bitmap.getHeight(),
						extractPixels(this.bitmap), tintedBitmap, color);
			} else if (colorType == 2) {
				this.processor.brightenPixels(bitmap.getWidth(), bitmap.getHeight(),
						extractPixels(this.bitmap), tintedBitmap, color);
			}
		}
		// If both bitmaps are null, sourceRect keeps its previous source rectangle.
		if (this.bitmap != null) {
			sourceRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
		} else if (tintedBitmap != null) {
			sourceRect = new Rect(0, 0, tintedBitmap.getWidth(), tintedBitmap.getHeight());
		}
	}



	@Override
	public void clear() {
		Log.d("ImageModule", "回收Imagemodule..."+this.folderAttribute);
		super.clear();
		if (bitmap != null) {
			bitmap.recycle();
		}
		bitmap = null;
		if (tintedBitmap != null) {
			tintedBitmap.recycle();
			tintedBitmap = null;
		}
		sourceRect = null;
		width = 0;
		height = 0;
		processor = null;
		color = 0;
		colorType = 0;
		savedColorType = 0;
	}

	@Override
	public void draw(Canvas canvas) {
		// sourceRect spans the whole image and getBounds() is the destination, so the image is
		// scaled to fill the bounds regardless of its own size.
		if (colorized && tintedBitmap != null) {
			canvas.drawBitmap(tintedBitmap, sourceRect, getBounds(), getPaint());
		} else if (bitmap != null) {
			canvas.drawBitmap(bitmap, sourceRect, getBounds(), getPaint());
		}
	}

	@Override
	protected void parseExtra(XmlPullParser parser) {
		try {
			colorType = PushUtils.getIntAttribute(parser, "imgcolortype", false, 0);
			folderAttribute = PushUtils.getAttributeOrDefault(parser, "folder", false, "123");  //取出folder属性值
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final int refreshFolder() {
		return color;
	}

	@Override
	public void loadFolder(String name, int index) {
		this.setBitmap(this.getParent().loadBitmap(name, index));
	}

	@Override
	public void setAttribute(String key, String value) {
		super.setAttribute(key, value);
		// The value is hex digits without a leading '#', in #RRGGBB or #AARRGGBB form. For
		// example, "FF0000" parses to 0xFFFF0000.
		if (key.equals("text_image_color") && value != null) {
			color = Color.parseColor("#" + value);
			colorized = true;
			if (tintedBitmap != null) {
				tintedBitmap.recycle();
				tintedBitmap = null;
			}
			// The tint copy takes its size from bitmap, so a bitmap must already be loaded when
			// this key arrives.
			tintedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			if (colorType == 1) {
				this.processor.brightenPixelsAlt(bitmap.getWidth(), bitmap.getHeight(),
						extractPixels(bitmap), tintedBitmap, color);
			} else if (colorType == 2) {
				this.processor.brightenPixels(bitmap.getWidth(), bitmap.getHeight(),
						extractPixels(bitmap), tintedBitmap, color);
			}
		}
	}
	

	@Override
	protected void writeExtra(XmlSerializer serializer, String fileType) {
		// Writes the effective colour type, so an explicit attribute survives a reload.
		ModuleFileUtil.writeAttribute(serializer, "imgcolortype", colorType);
	}

	public final boolean isColorized() {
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
		// A nonzero colorType read by parseExtra takes precedence; the child element's value is
		// used only while colorType is still 0.
		if (colorType == 0) {
			colorType = savedColorType;
		}
		super.parseChild(parser);
	}

	@Override
	public HashMap getExtras() {
		HashMap extend = super.getExtras();
		HashMap alphaMap = new HashMap();
		// The alpha shown comes from the shared static AlphaConfig.alpha, not from this module's
		// paint.
		int alpha = AlphaConfig.alpha;
		alphaMap.put("alpha", String.valueOf(alpha));
		alphaMap.put("attribute_name", "透明度  ");
		extend.put("alpha", alphaMap);
		
		
		HashMap color_s = new HashMap();
		// Sent as a hex string, as setAttribute expects.
		color_s.put("text_image_color", String.format("%08X", color));
		color_s.put("attribute_name", "颜    色");
		extend.put("text_image_color", color_s);
		return extend;
	}
	
}
