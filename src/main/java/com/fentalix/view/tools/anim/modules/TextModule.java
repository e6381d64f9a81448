/*
 * Draws one styled text string inside the module bounds and reads and writes its style as XML
 * attributes. parseExtra reads the font, wrapping, length limit, gravity, text, colour and shadow.
 * setText stores the text, syncState turns gravity into a horizontal offset, and onLayoutChanged
 * sizes the font so its line height fills the bounds height. setAttribute applies edits arriving
 * under the keys that getExtras publishes, and writeExtra writes the state back. Colours keep
 * their RGB and take their alpha from the paint or from the shared AlphaConfig.alpha.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.support.BrightnessFilter;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TextModule extends BaseModule {
	/**
	 * normalizeText appends a space after each of these characters.
	 */
	private static final char[] punctuation = new char[] { ',', ';', '!', '?', '~' };
	/**
	 * The maximum number of characters setText keeps. While it is still 0, before parseExtra sets
	 * it, setText keeps nothing.
	 */
	private int textLength;

	private String colorHex;
	private int gravity;
	private int offsetX;
	protected String text;
	private String fontFile;
	private boolean autoWrap;
	private String shadowEnabled;
	private String shadowRadius;
	private String shadowDx;
	private String shadowDy;
	private String shadowColor;
	private boolean hasColor;

	public TextModule(AnimContext2 parent, AnimContext context, XmlPullParser parser) {
		super(parent, context, parser);
	}

	/**
	 * Maps the full-width space to ' ' and full-width ASCII forms to their half-width characters,
	 * then appends a space after listed punctuation. For example, "ＨＩ！" becomes "HI! ", because
	 * '！' (0xFF01) minus 0xFEE0 is '!', which then gets a space.
	 */
	private static String normalizeText(String input) {
		char[] text = input.toCharArray();
		String result = "";
		int textLength = text.length;
		for (int i = 0; i < textLength; ++i) {  //遍历每个字符
			char textChar = text[i];  //取出i索引的字符
			if (textChar == '\u3000') {  //如果是全角空格
				textChar = 32;  //变成空格
			} else if (textChar > '＀'  && textChar < '｟') { //若不是全角空格，且在全角范围内
				textChar = (char) (textChar - 'ﻠ'); //则减去0xFEE0，变为半角
			}
			result = new StringBuilder(String.valueOf(result)).append(textChar).toString();  //拼接字符

			// 标点后补一个空格
			for (char mark : TextModule.punctuation) {
				if (textChar == mark) {
					result = new StringBuilder(String.valueOf(result)).append(' ').toString();
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void draw(Canvas canvas) {
		Paint textPaint = getPaint();

		// The text wraps at the bounds width rounded to an int. Gravity 0 aligns normal, 1
		// centres, and any other value aligns opposite; offsetX is not used in this branch.
		if (autoWrap) {  //处理是否自动换行
			float drawLeft = 0 + getBounds().superLeft();
			float drawTop = getBounds().superTop();

			StaticLayout textLayout;
			//设置文字正常显示方向
			Layout.Alignment align = getGravity() == 0 ? Layout.Alignment.ALIGN_NORMAL
					: (getGravity() == 1 ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE);
			textLayout = new StaticLayout(getText(), new TextPaint(textPaint), (int) (getBounds().width() + 0.5f),
					align, 1, 0, true);  //指定width的大小，让其自动换行
			// StaticLayout draws from the origin, so the canvas is shifted to the bounds corner
			// and shifted back afterwards so later drawing is unaffected.
			canvas.translate(drawLeft, drawTop);  //将画布坐标移动下，从而利用textLayout.draw()函数把text画进去
			int mw = textLayout.getWidth();
			textLayout.draw(canvas);  //在指定宽度内画上text
			canvas.translate(-drawLeft, -drawTop);
		} else {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float baseLine = getBounds().bottom - fm.bottom; // 根据Rect和Paint的度量值计算基准线位置
			// offsetX comes from syncState and applies gravity on the single-line path.
			float x = getBounds().superLeft() + offsetX;
			if (getText() != null) {
				canvas.drawText(getText(), x, baseLine, textPaint);
			}
		}
	}

	@Override
	public void loadFolder(String name, int index) {
	}

	@Override
	public void setAttribute(String attrName, String value) {   //要修改的属性的名称&值
		super.setAttribute(attrName, value);
		if (attrName != null && value != null) {
			if ("text".equals(attrName)) {
				setText(value);
			} else if ("text_image_color".equals(attrName)) {
				// The string "null" means no colour: white is used, and hasColor is cleared so
				// parseChild may later take the child element's colour.
				if(value.equals("null")){
					hasColor = false;
					value="#ffffff";
				}else{
					hasColor = true;
				}
				if(value.contains("#")){
				colorHex = value;
				}else{
					colorHex = "#"+value;
				}
				// The RGB is kept and the alpha is replaced by AlphaConfig.alpha. For example,
				// "ff0000" with alpha 128 gives 0x80FF0000, stored as "#80ff0000".
				int mcolor = Color.parseColor(colorHex);
				mcolor=mcolor & 0x00ffffff;
				
				int temp=AlphaConfig.alpha;
				
				temp = temp<<24;
				mcolor =mcolor | temp;
				
				getPaint().setColor(mcolor);
				colorHex = String.format("#%08x", mcolor);
			} else if ("s_radius".equals(attrName)) { 
				shadowRadius = value;
				// A radius of "0" marks the shadow off. setShadowLayer is still called, and
				// Android removes the shadow layer when the radius is 0.
				if (shadowRadius.equals("0")) {
					shadowEnabled = "0";
				} else {
					shadowEnabled = "1";
				}
				// Missing shadow parts fall back to white with offsets of 2.
				if (shadowColor == null || shadowColor.equals("") || shadowColor.equals("null")) {
					shadowColor = "#ffffff";
				}
				if(shadowDx == null || shadowDx.equals("null") || shadowDx.equals("")){
					shadowDx = "2";
				}
				if(shadowDy==null ||shadowDy.equals("null") || shadowDy.equals("")){
					shadowDy = "2";
				}
				// Integer.parseInt throws NumberFormatException for non-integer values such as
				// "2.5", and nothing in this method catches it.
				getPaint().setShadowLayer(Integer.parseInt(shadowRadius), 
						Integer.parseInt(shadowDx), Integer.parseInt(shadowDy), Color.parseColor(shadowColor)); // 设置阴影
				} else if ("color_s".equals(attrName)) {
				if (value.equals("null")) {
					value = "#ffffff";
				}
				if(!value.contains("#")){
					value = "#"+ value;
				}
				// Longer values keep only their last six digits, so "#80ff0000" becomes "#ff0000".
				// The stored shadow colour carries no alpha.
				if (value.length() > 7) {
					shadowColor = "#" + value.substring(value.length()-6);
				} else {
					shadowColor = value;
				}
				if(shadowDx == null || shadowDx.equals("null") || shadowDx.equals("")){
					shadowDx = "2";
				}
				if(shadowDy==null ||shadowDy.equals("null") || shadowDy.equals("")){
					shadowDy = "2";
				}
				// Setting only a shadow colour turns the shadow on with a radius of 3.
				if(shadowRadius == null || shadowRadius.equals("null") ||
						shadowRadius.equals("")){
					shadowRadius = "3";
					shadowEnabled = "1";
				}
				
				getPaint().setShadowLayer(Integer.parseInt(shadowRadius), 
						Integer.parseInt(shadowDx), Integer.parseInt(shadowDy), Color.parseColor(shadowColor)); // 设置阴影
			} else if ("fonts".equals(attrName) && !"null".equals(value)) {
				this.fontFile = value;
				// The parent resolves the font file from "/fonts.ttf" and the font value. When it
				// returns null, the current typeface is kept.
				File fontPath =this.getParent().getFile("/fonts.ttf", this.fontFile);
				if (fontPath != null) {
					Typeface font = Typeface.createFromFile(fontPath);
					getPaint().setTypeface(font);
					this.updateLayout(false);
				}
			}
		}
	}

	@Override
	public void parseExtra(XmlPullParser parser) {  
		try {
			fontFile = PushUtils.getAttributeOrDefault(parser, "fonts", false, "");  //取出omp中的字体标签
			// Only the literal "null" skips font loading. Font failures are logged and parsing
			// goes on.
			if (!"null".equals(fontFile)) {  
				try {
				File mfontPath= getParent().getFile("/fonts.ttf", fontFile);  //根据该字体路径找到文件
				if (mfontPath != null) {
					Typeface mfont = Typeface.createFromFile(mfontPath); //根据路径创建font
					this.getPaint().setTypeface(mfont); //使用该font
					this.onLayoutChanged(); 
				}
				} catch (RuntimeException e) {
					Log.w("TextModule", "font load failed", e);
				}
			}
			// Boolean.parseBoolean returns false for anything other than "true", ignoring case.
			autoWrap = Boolean.parseBoolean(PushUtils.getAttributeOrDefault(parser, "auto_wrap", false, "false")); //取出omp文件中"auto_wrap"子标签
			textLength = PushUtils.getIntAttribute(parser, "text_length", false, Integer.MAX_VALUE);
			int gravity = PushUtils.getIntAttribute(parser, "gravity", false, 0);
			this.gravity = gravity;  
			String text = PushUtils.getAttributeOrDefault(parser, "text", false, "");  //omp文件的cdata文件内容（就是那个默认text文本内容）
			Log.d("TextModule", "解析xml--->" + text);
			// This must come after text_length is read, since setText truncates to textLength.
			this.setText(PushUtils.getAttributeOrDefault(parser, "text", false, ""));  //这里已经对文本进行处理了
			Log.d("TextModule", "解析完xml后的mText--->" + this.text);
			colorHex = PushUtils.getAttributeOrDefault(parser, "color", false, "null");  //text文本的字体颜色标签color
			if(colorHex.equals("null")){
				hasColor = false;
				colorHex = "#ffffff";
			}else{
				hasColor = true;
			}
			
			shadowEnabled = PushUtils.getAttributeOrDefault(parser, "shadow", false, "0");
			// The shadow fields are read only when shadow is "1"; otherwise they stay as they
			// were, possibly null.
			if (shadowEnabled.equals("1")) {
				shadowRadius = PushUtils.getAttributeOrDefault(parser, "s_radius", false, "3");
				shadowDx = PushUtils.getAttributeOrDefault(parser, "s_dx", false, "2");
				shadowDy = PushUtils.getAttributeOrDefault(parser, "s_dy", false, "2");
				shadowColor = PushUtils.getAttributeOrDefault(parser, "s_color", false, "#ffffff");
				getPaint().setShadowLayer(Integer.parseInt(shadowRadius), 
						Integer.parseInt(shadowDx), Integer.parseInt(shadowDy), Color.parseColor(shadowColor)); // 设置阴影
			}
			String content = PushUtils.getAttributeOrDefault(parser, "text", false, "");
			// The colour's alpha becomes the module alpha. At 255, as with any #RRGGBB value, the
			// RGB is combined with the paint's current alpha instead.
			int tmpColor = Color.parseColor(colorHex);
			int alpha = Color.alpha(tmpColor);
			this.setAlpha(alpha);
			if (alpha == 255) {
				int temp = this.getPaint().getAlpha();
				temp = temp << 24;

				int mcolor = tmpColor & 0x00ffffff;
				tmpColor = mcolor | temp;
				this.getPaint().setColor(tmpColor);
			} else {

				this.getPaint().setColor(tmpColor);

			}

		} catch (Exception e) {
			Log.w("TextModule", "parseExtra failed", e);
		}
	}

	protected void saveText(XmlSerializer serializer) {
		// Writes the text as stored, after truncation and normalisation.
		ModuleFileUtil.writeAttribute(serializer, "text", text);
	}

	@Override
	protected void writeExtra(XmlSerializer serializer, String fileType) {
		ModuleFileUtil.writeAttribute(serializer, "fonts", fontFile);
		ModuleFileUtil.writeAttribute(serializer, "auto_wrap", autoWrap);
		ModuleFileUtil.writeAttribute(serializer, "text_length", textLength);
		ModuleFileUtil.writeAttribute(serializer, "gravity", getGravity());
		saveText(serializer);
		// The saved colour takes the RGB from colorHex and the alpha from the paint, combined
		// through BrightnessFilter.withAlpha and written as lowercase "#aarrggbb".
		int alpha = this.getPaint().getAlpha();
		int tmpColor = Color.parseColor(colorHex);
		tmpColor = BrightnessFilter.withAlpha(alpha, tmpColor);
		String TextColorHex = String.format("#%08x", tmpColor);
		ModuleFileUtil.writeAttribute(serializer, "color", TextColorHex);

		ModuleFileUtil.writeAttribute(serializer, "shadow", shadowEnabled);
		ModuleFileUtil.writeAttribute(serializer, "s_radius", shadowRadius);
		ModuleFileUtil.writeAttribute(serializer, "s_dx", shadowDx);
		ModuleFileUtil.writeAttribute(serializer, "s_dy", shadowDy);
		ModuleFileUtil.writeAttribute(serializer, "s_color", shadowColor);
	}

	@Override
	public void onLayoutChanged() {   //大约都是对文字进行重新排版处理
		Paint paint = getPaint();
		// Measures the line height at size 100, then scales to the bounds. For example, height 60
		// with a 117-unit line height gives (int)(60 * 100 / 117) = 51.
		paint.setTextSize(100f);
		Paint.FontMetrics metrics = paint.getFontMetrics();
		float fontHeight = metrics.descent - metrics.ascent;
		float textSize = getBounds().height();
		int size = (int) (textSize * paint.getTextSize() / fontHeight);
		paint.setTextSize(size);
		paint.getFontMetrics();
		
		// Text width depends on text size, so the gravity offset is recomputed after sizing.
		syncState();
	}

	protected void setText(String text) {
		// Turns each literal backslash-n pair in the input into a real newline.
		String s = text.replaceAll("\\\\n", "\n");
		// Truncation happens before normalisation, so the added spaces can make the stored text
		// longer than textLength.
		String truncated = s.length() > this.textLength ? s.substring(0, this.textLength) : s;

		Log.d("TextModule", "setText前-->" + this.text);
		this.text = TextModule.normalizeText(truncated);
		Log.d("TextModule", "setText后-->111111111" + this.text);
		this.syncState();

		Log.d("TextModule", "setText后-->22222" + this.text);
	}

	@Override
	protected void parseChild(XmlPullParser parser) {
		
		
		// The child element's colour is used only when neither the module's own color attribute
		// nor setAttribute supplied one.
		if(!hasColor){
		try {
			colorHex = PushUtils.getAttributeOrDefault(parser, "color", false, "#ffffff");
			
			int tmpColor = Color.parseColor(colorHex);
			getPaint().setColor(tmpColor);			
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
		super.parseChild(parser);
		// After the base class parses the child, the module alpha is reset from colorHex's alpha.
		int tmpColor = Color.parseColor(colorHex);
		int alpha = Color.alpha(tmpColor);
		this.setAlpha(alpha);
	}

	@Override
	public HashMap getExtras() {
		HashMap extend = super.getExtras();

		HashMap fontMap = new HashMap();
		fontMap.put("fonts", fontFile);
		fontMap.put("attribute_name", "字体");
		try{
			// If the lookup throws, including when a null result fails on getAbsolutePath, the
			// path is built from an empty font name instead.
			File fontPath = getParent().getFile("", fontFile);
			fontMap.put("text_font_path", fontPath.getAbsolutePath() + "/fonts.ttf");
		}catch(Exception e){
			File fontPath = getParent().getFile("", "");
			fontMap.put("text_font_path", fontPath.getAbsolutePath() + "/fonts.ttf");
		}
		extend.put("fonts", fontMap);
		HashMap mColor = new HashMap();
		mColor.put("text_image_color", colorHex);
		mColor.put("attribute_name", "颜    色");
		extend.put("text_image_color", mColor);
		HashMap sRadius = new HashMap();
		if (shadowRadius != null) {
			sRadius.put("s_radius", shadowRadius); 
		} else {
			sRadius.put("s_radius", "0");
		}
		sRadius.put("attribute_name", "光晕大小");
		extend.put("s_radius", sRadius);
		HashMap colorMap = new HashMap();
		// A missing shadow colour is filled in with the text colour here, so writeExtra also
		// writes it afterwards.
		if(shadowColor == null){
			shadowColor = colorHex;
		}
		colorMap.put("color_s", shadowColor);
		colorMap.put("attribute_name", "光晕颜色");
		extend.put("color_s", colorMap);
		
		
		HashMap alphaMap = new HashMap();
		int alpha = AlphaConfig.alpha;
		alphaMap.put("alpha", String.valueOf(alpha));
		alphaMap.put("attribute_name", "透明度  ");
		extend.put("alpha", alphaMap);
		return extend;
	}

	protected final int getGravity(){
		return gravity;
	}
	
	protected final int getOffsetX(){
		return offsetX;
	}
	/**
	 * Only stores the horizontal offset in pixels that draw adds to the left edge; it does no
	 * scaling.
	 */
	protected final void scale(int gravityPosition) {
		offsetX = gravityPosition;
	}

	/**
	 * Gravity 0 gives offset 0, 1 centres, and any other value right-aligns. The text width is
	 * capped at the bounds width. For example, bounds 200 and text 80 give 60 when centred and 120
	 * when right-aligned.
	 */
	protected void syncState() {
		if (getGravity() != 0) {
			float[] textWidthTmp = new float[getText().length()];
			Paint paint = getPaint();
			paint.getTextWidths(getText(), textWidthTmp);
			float textWidth = 0;

			for (float num : textWidthTmp) {
				textWidth += num;
			}
			if(textWidth >getBounds().width()){
				textWidth =getBounds().width();
			}
			if (getGravity() == 1) {
				int	gravityPosition = (int) (getBounds().width() - textWidth) / 2;
				this.scale(gravityPosition);
			} else {
				int gravityPosition = (int) (getBounds().width() - textWidth);
				this.scale(gravityPosition);
			}
		} else {
			this.scale(0);
		}
	}

	protected final String getText() {
		Log.d("TextModule", "TextModule---getText()--->" + this.text);
		return this.text;
	}

}
