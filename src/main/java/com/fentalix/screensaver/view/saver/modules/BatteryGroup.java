/*
 * Switches between charge and nocharge child sets of its folder as the battery state changes.
 * Every battery event calls loadFolder again with the group's folder. Status 1 maps to
 * path/nocharge and any other status to path/charge. The result goes to the superclass only when
 * it differs from the last loaded subfolder, so repeated events with the same status do not reload
 * the children.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.fentalix.controler.tools.infor.BatteryInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class BatteryGroup extends BaseModuleGroup implements InforListener {
	/**
	 * Last subfolder handed to the superclass; null until the first load.
	 */
	private String currentState;

	public BatteryGroup(AnimContext2 par, AnimContext vct, XmlPullParser parser) {
		super(par, vct, parser);
		InforCenter.getInstance(null).registerListener(Concern.BATTERY, this, this);
	}

	@Override
	public final void clear() {
		InforCenter.getInstance(null).unregisterListener(Concern.BATTERY, this);
		super.clear();
	}

	@Override
	public final void onInfoChanged(InfoEvent e) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String path, int tag) {
		String state;
		BatteryInfo data = (BatteryInfo) InforCenter.getInstance(null).getCurrentInfo(Concern.BATTERY);
		if (data.getStatus() == 1) { // not charge
			state = path + "/nocharge";
		} else {
			state = path + "/charge";
		}
		if (!state.equals(currentState)) {
			currentState = state;
			super.loadFolder(state, tag);
		}
	}
}
