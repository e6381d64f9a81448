/*
 * Text module that shows the missed-message count. The module's initial text is kept as a
 * template, and each MISS_SMS change re-renders it from that template. Registration for changes
 * depends on the "show_phone_message" setting, but the current count is always rendered once in
 * the constructor.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.MissedSmsInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextModule;

import org.xmlpull.v1.XmlPullParser;

public class SmsModule extends TextModule implements InforListener {
	private String template;

	public SmsModule(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent, parser);
		// Captured before updateText overwrites the text, so later updates always start from the
		// original template.
		template = getText();

		try {
			boolean telegramSwitch = SettingsStore.getInstance(null)
					.getBoolean("show_phone_message");

			if (telegramSwitch) {
				InforCenter.getInstance(null).registerListener(
						InforCenter.Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {
		}

		updateText(InforCenter.getInstance(null).getCurrentInfo(
				InforCenter.Concern.MISS_SMS));
	}

	@Override
	public void clear() {
		try {
			InforCenter.getInstance(null).unregisterListener(
					InforCenter.Concern.MISS_SMS, this);
		} catch (Exception e) {
		}

		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		updateText(info);
	}

	private void updateText(InfoEvent info) {
		MissedSmsInfo smsInfo = (MissedSmsInfo)info;
		// A null, empty or "0" count hides the text completely rather than showing zero.
		if("".equals(smsInfo.getValue()) || smsInfo.getValue() == null || "0".equals(smsInfo.getValue())) {
			setText("");
			return;
		}
		// An empty template shows the bare count.
		if ("".equals(template)) {
			setText((String)smsInfo.getValue());
			return;
		}
		// "sms" in the template is replaced by the missed message count
		String text = template;
		if (text.contains("sms")) {
			// Every occurrence of "sms" is replaced; for example, with the template "sms new" and
			// a count of "3", the text becomes "3 new". A template without "sms" is shown
			// unchanged.
			text = text.replace("sms", (String)smsInfo.getValue());
		}
		setText(text);
	}
}
