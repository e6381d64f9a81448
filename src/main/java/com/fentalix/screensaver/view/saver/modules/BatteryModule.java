/*
 * Shows battery text whose wording and colour depend on whether the device is charging. parseExtra
 * reads the normal and charging text and colours. refreshFolder runs at construction and on each
 * battery event: it picks the pair by status and replaces "battery" with the level. setAttribute
 * lets a text_image_color value recolour the text. The parsed text attributes are written back
 * when saving.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Color;

import com.fentalix.controler.tools.infor.BatteryInfo;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InfoEvent;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.modules.AlphaConfig;
import com.fentalix.view.tools.anim.AnimContext2;
import com.fentalix.view.tools.anim.modules.TextModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import com.lf.mm.control.money.PushUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class BatteryModule extends TextModule implements InforListener {
	private String normalText;
	private String chargingText;
	private int chargingColor;
	private int normalColor;
	private String chargingColorName;
	private String chargingTextAttr;
	/**
	 * Parsed templates kept for saveText and writeExtra.
	 */
	private String textAttr;

	public BatteryModule(AnimContext2 par, AnimContext vct, XmlPullParser parser) {
		super(par, vct, parser);
		InforCenter.getInstance(null).registerListener(Concern.BATTERY, this, this);
		refreshFolder();
	}

	private void refreshFolder() {
		BatteryInfo e = (BatteryInfo) InforCenter.getInstance(null).getCurrentInfo(Concern.BATTERY);
		String text;
		// Status 1 means not charging; every other status uses the charging text and colour.
		if (e.getStatus() == 1) { // not charge
			getPaint().setColor(normalColor);
			text = normalText;
		} else {
			getPaint().setColor(chargingColor);
			text = chargingText;
		}

		// With the default template, a level of "80" gives 电池电量:80%.
		if (text.contains("battery")) {
			text = text.replace("battery", (String) e.getInfo());
		}
		this.setText(text);
	}

	@Override
	public final void clear() {
		InforCenter.getInstance(null).unregisterListener(Concern.BATTERY, this);
		super.clear();
	}

	@Override
	public final void onInfoChanged(InfoEvent e) {
		this.refreshFolder();

	}

	@Override
	public final void setAttribute(String name, String value) {
		super.setAttribute(name, value);
		if ("text_image_color".equals(name)) {
			// The literal string "null" leaves the colours unchanged. A value without # gets one
			// added, so "ff0000" parses as "#ff0000".
			if(!value.equals("null")){
			if (!value.contains("#")) {
				value = "#" + value;
			}
			// When the two colours are equal, both follow the new value; otherwise only the normal
			// colour changes.
			if (chargingColor == normalColor) {
				normalColor = chargingColor = Color.parseColor(value);
			} else {
				normalColor = Color.parseColor(value);
			}
			// The normal colour keeps only the RGB of the parsed value and takes its top byte from
			// AlphaConfig.alpha; the charging colour keeps its own alpha.
			normalColor = (AlphaConfig.alpha << 24) | (normalColor & 0xffffff);
			BatteryInfo info = (BatteryInfo) InforCenter.getInstance(null).getCurrentInfo(Concern.BATTERY);
			// The paint is updated right away for the current status, so the new colour shows
			// before the next battery event.
			getPaint().setColor(info.getStatus() == 1 ? normalColor : chargingColor);
		}}
	}

	@Override
	public final void parseExtra(XmlPullParser parser) {
		try {
			normalText = PushUtils.getAttributeOrDefault(parser, "text", false, "电池电量:battery%");
			// The charging text defaults to the normal text, and below the charging colour
			// defaults to the normal colour.
			chargingText = PushUtils.getAttributeOrDefault(parser, "charging_text", false, normalText);
			textAttr = normalText;
			chargingTextAttr = chargingText;
			this.normalColor = Color.parseColor(PushUtils.getAttributeOrDefault(parser, "color", false,
					"#ffffff"));
			chargingColorName = PushUtils.getAttribute(parser, "charging_color", false);
			if (chargingColorName != null) {
				this.chargingColor = Color.parseColor(chargingColorName);
			} else {
				chargingColor = normalColor;
			}
		} catch (Exception e) {
		}

		super.parseExtra(parser);
	}

	@Override
	protected final void saveText(XmlSerializer serializer) {
		ModuleFileUtil.writeAttribute(serializer, "text", textAttr);
	}

	@Override
	protected final void writeExtra(XmlSerializer serializer, String folder) {
		ModuleFileUtil.writeAttribute(serializer, "charging_color", chargingColorName);
		ModuleFileUtil.writeAttribute(serializer, "charging_text", chargingTextAttr);
		super.writeExtra(serializer, folder);
	}
}
