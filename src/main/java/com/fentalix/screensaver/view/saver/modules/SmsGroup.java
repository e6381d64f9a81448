/*
 * Group whose sub folder follows the missed-message count. It loads "<folder>/miss" when the count
 * is non-zero and "<folder>/nomiss" otherwise. It listens for MISS_SMS changes only when the
 * "show_phone_message" setting is on. Every load, whether from the constructor or from a change
 * event, goes through loadFolder, which skips reloading when the chosen sub folder is unchanged.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.MissedSmsInfo;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class SmsGroup extends BaseModuleGroup implements InforListener {

	private String lastPath;
	private boolean registered = false;

	public SmsGroup(AnimContext2 context, AnimContext parent, XmlPullParser parser) {
		super(context, parent, parser);

		try {
			boolean telegramSwitch = SettingsStore.getInstance(null)
					.getBoolean("show_phone_message");

			// only listen for missed messages when the user enabled them
			if (telegramSwitch) {
				InforCenter.getInstance(null).registerListener(
						InforCenter.Concern.MISS_SMS, this, this);
			}
		} catch (Exception e) {
		}

		// Set even when the setting is off or registration threw, so the constructor's load below
		// still runs; the group then shows the state at creation and does not follow later
		// changes.
		registered = true;

		loadFolder(getFolder(), 0);
	}

	@Override
	public void clear() {
		try {
			InforCenter.getInstance(null).unregisterListener(
					InforCenter.Concern.MISS_SMS, this);
		} catch (Exception e) {
		}

		registered = false;

		super.clear();
	}

	@Override
	public void onInfoChanged(InfoEvent info) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public void loadFolder(String folder, int idx) {
		// After clear() resets the flag, late change events load nothing.
		if (registered) {
			MissedSmsInfo smsInfo = (MissedSmsInfo)InforCenter.getInstance(null).getCurrentInfo(
					InforCenter.Concern.MISS_SMS);
			String subPath = null;
			// A null, empty or "0" value counts as no missed messages; "0".equals and "".equals
			// are false for null, so checking null second does not throw.
			if ("0".equals(smsInfo.getValue())
					|| smsInfo.getValue() == null
					|| "".equals(smsInfo.getValue())) {
				subPath = folder + "/nomiss";
			} else {
				subPath = folder + "/miss";
			}
			// The path is remembered so that repeated events with the same state don't reload the
			// same folder; for example, the count going from "2" to "3" stays on "/miss".
			if (subPath.equals(lastPath))
				return;
			lastPath = subPath;
			super.loadFolder(subPath, idx);
		}
	}
}
