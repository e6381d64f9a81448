/*
 * Text module that shows the current weekday. The initial text is kept as a template. The
 * "week_zhou", "week_english" and "week_en" placeholders are filled from WeekInfo.getDayName, both
 * at construction and on each WEEK event. An empty template shows the event's raw value instead.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.WeekInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class WeekModule extends TextModule implements InforListener {

	private String template;

	public WeekModule(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent, parser);
		template = "";
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.WEEK, this, this);
		// Read after the superclass constructor has parsed the text, so the template is the
		// configured text; it is also what saveText writes back.
		template = getText();
		updateText(InforCenter.getInstance(null).getCurrentInfo(
				InforCenter.Concern.WEEK));
	}

	@Override
	public void clear() {
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.WEEK, this);
		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		updateText(info);
	}

	private void updateText(InfoEvent info) {
		WeekInfo weekInfo = (WeekInfo)info;
		if ("".equals(template)) {
			setText((String)weekInfo.getValue());
			return;
		}
		String text = template;
		if (text.contains("week_zhou")) {
			text = text.replace("week_zhou", 
					WeekInfo.getDayName(1));
		}
		// "week_english" is tested before "week_en", because "week_en" is its prefix; replacing
		// "week_en" first would leave "glish" behind. Because of the else, at most one of the two
		// is replaced.
		if (text.contains("week_english")) {
			text = text.replace("week_english", 
					WeekInfo.getDayName(3));
		} else if (text.contains("week_en")) {
			text = text.replace("week_en", 
					WeekInfo.getDayName(2));
		}
		setText(text);
	}

	@Override
	protected void saveText(XmlSerializer ser) {
		// Saves the template, so the placeholders survive a save and a reload.
		ModuleFileUtil.writeAttribute(ser, "text", template);
	}

}
