/*
 * Keeps a TextModule's text in step with the current date. It subscribes to DATE updates in
 * InforCenter, and on construction and on each update it rebuilds the text from format through
 * refreshFolder. clear unsubscribes.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.DateInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * The text is a template taken once from getText in the constructor. Each DATE update replaces
 * its placeholders with DateInfo values. saveText writes the template back, not the rendered text.
 */
public class DateModule extends TextModule implements InforListener{

	private String format;
	
	public DateModule(AnimContext2 barent, AnimContext context,
			XmlPullParser xpp) {
		super(barent, context, xpp);
		InforCenter.getInstance(null).registerListener(InforCenter.Concern.DATE, this, this);
		// format must be captured before refreshFolder calls setText; otherwise the template would
		// be overwritten by its own rendering.
		this.format = getText();
		refreshFolder();
	}

	private void refreshFolder() {
		DateInfo info = (DateInfo)InforCenter.getInstance(null).getCurrentInfo(InforCenter.Concern.DATE);
		String source = null;
		// An empty template falls back to the full date text from DateInfo.
		if ("".equals(format)) {
			source = info.getDateText();
		} else {
			source = format;
			if (source.contains("year")) {
				source = source.replace("year", info.getValue(1));
			}
			// The longer month keys are tested first because month is contained in both, so only
			// one month form is replaced: month_en gets the value for -1 and is never also matched
			// as month.
			if (source.contains("month_english")) {
				source = source.replace("month_english", info.getValue(-3));
			}else if (source.contains("month_en")) {
				source = source.replace("month_en", info.getValue(-1));
			}else if (source.contains("month")) {
				source = source.replace("month", info.getValue(2));
			}
			// replace substitutes every occurrence, so a key that appears twice in the template is
			// filled twice.
			if (source.contains("day")) {
				source = source.replace("day", info.getValue(5));
			}
			if (source.contains("lunar")) {
				source = source.replace("lunar", info.getValue(-2));
			}
		}
		setText(source);
	}

	@Override
	public final void clear() {
		super.clear();
		InforCenter.getInstance(null).unregisterListener(InforCenter.Concern.DATE, this);
	}

	@Override
	public final void onInfoChanged(InfoEvent event) {
		refreshFolder();
	}

	@Override
	protected final void saveText(XmlSerializer xs) {
		ModuleFileUtil.writeAttribute(xs, "text", this.format);
	}

}
