/*
 * Renders a two-line memorial counter: a title, and below it the time elapsed since or remaining
 * until memorialDate. Setting memorial_day classifies the date through normalizeText into
 * countType, and draw uses that value to choose ScreenUseTimer.getElapsedTime or getRemainingTime.
 * refreshFolder then measures both lines and sets their horizontal offsets from the gravity. The
 * date and countType are written as the date and counttype attributes and read back in parseExtra.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.screensaver.view.saver.support.ScreenUseTimer;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.lf.mm.control.money.PushUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Shows a title from getText and, below it, a count up or down to memorialDate. The count is
 * recomputed on every draw.
 */
public class CommemorationModule extends TextModule implements InforListener{

	/**
	 * Horizontal offset of the title from superLeft, set by refreshFolder.
	 */
	private int textX;
	/**
	 * Horizontal offset of the count line rather than a vertical position; draw adds it to
	 * superLeft.
	 */
	private int textY;
	private String memorialDate;
	private String countType;
	/**
	 * Last computed count text; draw keeps the old value when parsing throws.
	 */
	private String displayText;
	
	public CommemorationModule(AnimContext2 barent, AnimContext context,XmlPullParser xpp) {
		super(barent, context, xpp);
	}


	@Override
	public final void setAttribute(String name, String value) {
		super.setAttribute(name, value);
		if ("memorial_day".equals(name)) {
			this.memorialDate = value;
			Log.d("CommemorationModule","changeModuleValue---->"+memorialDate);
			// countType is derived once here, when the date is set, and is not re-evaluated as
			// time passes.
			this.countType = normalizeText(this.memorialDate);
		}
	}
	
	
	/**
	 * Measures the title at height/4 and the count at height*25/160, so a height of 160 gives 40
	 * px and 25 px. Gravity 1 centres each line in the bounds width and 2 right-aligns it, while 0
	 * or any other value leaves the offsets as they were, 0 at first. draw sets displayText before
	 * calling this.
	 */
	private void refreshFolder() {
		float[] ret = new float[getText().length()];
		float textiLength = 0;
		int fontSizei = (int)getBounds().height()/4;
		
		getPaint().setTextSize(fontSizei);
		getPaint().getTextWidths(getText(), ret);
		for(float count : ret) {
			textiLength+=count;
		}
		
		float[] displayWidths = new float[displayText.length()];
		float textweiLength = 0;
		int fontSizew = ((int)getBounds().height()*25)/160;
		
		getPaint().setTextSize(fontSizew);
		getPaint().getTextWidths(displayText, displayWidths);
		for(float count : displayWidths) {
			textweiLength+=count;
		}
		
		if (getGravity() == 0) {
				// 默认不赋值
		}else {
			if (getGravity() == 1) {
				textX = (int) ((getBounds().width() - textiLength) / 2);
				textY = (int) (getBounds().width() - textweiLength) / 2;
			}else {
				if (getGravity() == 2) {
					textX = (int)(getBounds().width() - textiLength);
					textY = (int)(getBounds().width() - textweiLength);
				}
			}
		}
	}

	@Override
	public final void clear() {
		super.clear();
	}


	@Override
	public final void draw(Canvas canvas) {
		try {
			String displayTextNow = null;
			// The fixed positive date string always shows the zero text, as does any countType
			// other than positive or negative, such as the empty string from an unparsable date.
			if(countType.equals("positive") && memorialDate.equals("2099/12/11  16:50:30")) {
				displayTextNow = "0天0时0分0秒啊";
			}else {
				if (countType.equals("negative")) {
					displayTextNow = ScreenUseTimer.getRemainingTime(memorialDate);
				} else if (countType.equals("positive")) {
					displayTextNow = ScreenUseTimer.getElapsedTime(memorialDate);
				}else {
					displayTextNow = "0天0时0分0秒啊";
				}
			}
			this.displayText = displayTextNow;
			Log.d("CommemorationModule", "onDraw----->"+displayText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			refreshFolder();
			// The metrics come from the paint still set to the count size by refreshFolder, and
			// they serve both baselines. With bottom 400 and height 160, the title baseline is 310
			// and the count baseline 360, each less fontMetrics.bottom.
			Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
			float textScreenY = getBounds().bottom - (getBounds().height()*9)/16 - fontMetrics.bottom;
			int textScreenX = (int)getBounds().superLeft() + textX;

			int fontSize = (int)getBounds().height()/4;
			getPaint().setTextSize(fontSize);
			canvas.drawText(getText(), textScreenX, textScreenY, getPaint());
			int textHei = ((int)getBounds().height()*25)/160;
			getPaint().setTextSize(textHei);
			int displayTextX = (int)(getBounds().superLeft() + textY);
			float displayTextY = getBounds().bottom - (getBounds().height()*40)/160 - fontMetrics.bottom;
			canvas.drawText(displayText, displayTextX, displayTextY, getPaint());
	}

	@Override
	public final void onInfoChanged(InfoEvent event) {
		
	}

	@Override
	public final void onLayoutChanged() {
		super.onLayoutChanged();
	}


	
	// 纪念日已到返回 "positive"，未到返回 "negative"
	private static String normalizeText(String sd){
		// The yy pattern takes a four-digit year literally and places a two-digit one within 80
		// years before and 20 years after now. A date equal to now counts as positive, and an
		// unparsable one yields the empty string.
		SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        Date date = null;
		try {
			date = sdf.parse(sd);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
        Date now = new Date(System.currentTimeMillis());
        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTime(now);
        
        long milliSecondsCounter = c.getTimeInMillis();
        long nowMillis = nowCalendar.getTimeInMillis();
        if(milliSecondsCounter>nowMillis){
            return "negative";
        }else{
            return "positive";
        }
 	}


	@Override
	public final void loadFolder(String src, int rotation) {
		
	}


	@Override
	protected final void writeExtra(XmlSerializer xs, String folder) {
		super.writeExtra(xs, folder);
		// Both values are read back by parseExtra, which uses the empty string for either when it
		// is absent.
		ModuleFileUtil.writeAttribute(xs, "counttype", countType);
	    ModuleFileUtil.writeAttribute(xs, "date", this.memorialDate);
	}


	@Override
	public final void parseExtra(XmlPullParser xpp) {
		super.parseExtra(xpp);
		try {
			this.memorialDate = PushUtils.getAttributeOrDefault(xpp, "date", false, "");
	          this.countType = PushUtils.getAttributeOrDefault(xpp, "counttype", false, "");
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	
	@Override
	public final HashMap getExtras() {
		HashMap extras = super.getExtras();//BaseModule.getExtras()
		
		HashMap dateEntry = new HashMap();//增加时间
		// Spaces are removed before comparing, so the fixed date string matches however it is
		// spaced, and the editor then shows an empty date.
		if(this.countType.equals("positive") && this.memorialDate!=null && this.memorialDate.replace(" ", "").equals("2099/12/1116:50:30")) {
			dateEntry.put("memorial_day", "");
		}else {
			dateEntry.put("memorial_day", this.memorialDate);
		}
		dateEntry.put("attribute_name", "设置时间");
		
		HashMap test = new HashMap();//增加文字
		test.put("text", this.text);
		test.put("attribute_name", "编辑纪念日主题");
		extras.put("text", test);
		extras.put("memorial_day", dateEntry);

		return extras;

	}
}
