/*
 * Shows the alarm state as text with an optional alarm icon, and keeps both in step with the info
 * center. The text template parsed from the layout is kept in timeText. Each alarm update puts the
 * alarm info into that template, then shows or hides the icon based on the resulting text, so
 * refreshText must run before refreshImage. The listener registered in the constructor is removed
 * in clear.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InfoData;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextImageModule;

import org.xmlpull.v1.XmlPullParser;

public class AlarmModule extends TextImageModule implements InforListener {
	/**
	 * Template captured before any setText call overwrites the text; an empty template switches to
	 * image mode.
	 */
	private String timeText;
	public AlarmModule(AnimContext2 par, AnimContext vct, XmlPullParser parser) {
		super(par, vct, parser);
		timeText = getText();
		// If registration throws, the exception is only printed and the current alarm state is
		// still read and shown below.
		try {
			InforCenter.getInstance(null).registerListener(Concern.AlARM, this, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		InfoData data = (InfoData) InforCenter.getInstance(null).getCurrentInfo(Concern.AlARM);
		refreshText(data);
		refreshImage(data);
	}

	private void refreshText(InfoData data) {
		// An empty info string clears the text, which in turn makes refreshImage drop the icon.
		if ("".equals(data.getInfo())) {
			setText("");
		} else {
			if ("".equals(timeText)) {// 此时时间在image模式前备显示
				setText("image " + data.getInfo());
			} else {
				// Every "time" in the template is replaced, e.g. template "Alarm time" with info
				// "07:30" gives "Alarm 07:30".
				setText(timeText.replaceAll("time", (String) data.getInfo()));
			}
		}
	}

	private void refreshImage(InfoData data) {
		// The icon appears only when there is alarm info and the current text contains "image", so
		// a template without that word never shows it.
		if (!"".equals(data.getInfo()) && getText().contains("image")) {
			setBitmap(
					getParent().loadBitmap(getFolder() + "/alarm.png"),
					"alarm");
		} else {
			setBitmap(null, null);
		}

	}

	@Override
	public final void clear() {
		super.clear();
		InforCenter.getInstance(null).unregisterListener(Concern.AlARM, this);
	}

	@Override
	public final void onInfoChanged(InfoEvent e) {
		InfoData data = (InfoData) InforCenter.getInstance(null).getCurrentInfo(Concern.AlARM);
		refreshText(data);
		refreshImage(data);
	}

}
