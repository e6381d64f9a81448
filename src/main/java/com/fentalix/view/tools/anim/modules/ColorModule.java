/*
 * Fills its bounds with a solid paint color. parseExtra takes the color from the tag's color
 * attribute. When that is missing, parseChild later takes it from the child's color attribute,
 * with white as the final fallback. setAttribute handles only alpha, and writeExtra stores the
 * paint color back as #AARRGGBB.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class ColorModule extends BaseModule {
	private boolean hasColor;
	private String colorHex;

	public ColorModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}

	@Override
	public final void draw(Canvas canvas) {
		canvas.drawRect(getBounds(), getPaint());
	}

	@Override
	public final void loadFolder(String src, int rotation) {
	}

	@Override
	public final void setAttribute(String key, String value) {
		if(key.equals("alpha")){
		   Log.d("devtest", "mColor是什么..."+colorHex);
		   // The new alpha is the smaller of the parsed color's alpha and value. With colorHex
		   // #80ff0000 (alpha 128), 200 keeps 128 and 50 gives 50. The calculation always starts
		   // from colorHex, not the current paint, and other keys are ignored.
		   int mysdpha = Color.alpha(Color.parseColor(colorHex));
		   if((mysdpha - Integer.parseInt(value)) > 0){
			   mysdpha = Integer.parseInt(value);
		   }
		   Log.d("devtest", "改变了多少透明度-->"+mysdpha);
		   int mAlphaed = BrightnessFilter.withAlpha(mysdpha, Color.parseColor(colorHex));
		   Log.d("devtest", "改变后的颜色-->"+colorHex);
		   getPaint().setColor(mAlphaed);  
		}
    }

	@Override
	public final void parseExtra(XmlPullParser parser) {
		hasColor = true;
		try {
			String color = PushUtils.getAttributeOrDefault(parser, "color", false, "null");
			// The string "null" is the default for a missing attribute; white is a placeholder
			// until parseChild runs.
			if (color.equals("null")) {
				hasColor = false;
				color = "#ffffff";
			}
			colorHex = color;
			getPaint().setColor(Color.parseColor(colorHex));
		} catch (Exception e) {
			hasColor = false;
			colorHex = "#ffffff";
		}
	}

	@Override
	protected final void writeExtra(XmlSerializer xml, String folder) {
		colorHex = Integer.toHexString(getPaint().getColor());
		// Pads to eight digits when alpha is below 0x10: 0x00ff00 gives ff00, then 0000ff00.
		while (colorHex.length() < 8) {
			colorHex = "0" + colorHex;
		}

		if (!colorHex.contains("#")) {
			colorHex = "#" + colorHex;
		}
		ModuleFileUtil.writeAttribute(xml, "color", colorHex);
	}

	@Override
	protected final void parseChild(XmlPullParser parser) {
		if (!hasColor) {
			try {
				colorHex = PushUtils.getAttributeOrDefault(parser, "color", false, "#ffffff");
				getPaint().setColor(Color.parseColor(colorHex));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		getPaint().setColor(Color.parseColor(colorHex));
		super.parseChild(parser);
	}

	@Override
	public final HashMap getExtras() {
		HashMap extras = super.getExtras();
		HashMap temp = new HashMap();
		// Adds an alpha entry, holding the current alpha and a display label, to the map returned
		// by the base class.
		temp.put("alpha", String.valueOf(current.alpha));
		temp.put("attribute_name", "透明度  ");
		extras.put("alpha", temp);
		return extras;
	}
}
