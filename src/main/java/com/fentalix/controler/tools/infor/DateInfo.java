package com.fentalix.controler.tools.infor;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Today's date. Codes of getValue: 1 year, 2 month, 5 day of month (the Calendar fields), -1 the
 * short English month, -3 the full English month and -2 the lunar date.
 */
public class DateInfo extends InfoEvent {
	private static final String[] LUNAR_MONTHS = { "正月", "二月", "三月", "四月", "五月", "六月",
			"七月", "八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] LUNAR_TENS = { "初", "十", "廿", "三" };
	private static final String[] LUNAR_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十" };

	private Calendar calendar;

	public DateInfo(Calendar calendar) {
		super(calendar);
		this.calendar = calendar;
	}

	public String getValue(int code) {
		switch (code) {
		case 1:
			return String.valueOf(calendar.get(Calendar.YEAR));
		case 2:
			return twoDigits(calendar.get(Calendar.MONTH) + 1);
		case 5:
			return twoDigits(calendar.get(Calendar.DAY_OF_MONTH));
		case -1:
			return new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime());
		case -3:
			return new SimpleDateFormat("MMMM", Locale.ENGLISH).format(calendar.getTime());
		case -2:
			return getLunarText();
		default:
			return String.valueOf(calendar.get(code));
		}
	}

	public String getDateText() {
		return getValue(2) + "月" + getValue(5) + "日";
	}

	private static String twoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	private String getLunarText() {
		ChineseCalendar lunar = new ChineseCalendar(calendar.getTime());
		int month = lunar.get(ChineseCalendar.MONTH);
		int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		String text = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
		text += LUNAR_MONTHS[month];
		if (day == 10) {
			text += "初十";
		} else if (day == 20) {
			text += "二十";
		} else if (day == 30) {
			text += "三十";
		} else {
			text += LUNAR_TENS[day / 10] + LUNAR_UNITS[day % 10 - 1];
		}
		return text;
	}
}
