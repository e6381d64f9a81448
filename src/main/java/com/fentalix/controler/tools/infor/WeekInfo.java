package com.fentalix.controler.tools.infor;

import java.util.Calendar;

/**
 * The day of the week.
 */
public class WeekInfo extends InfoEvent {
	private static final String[][] NAMES = {
			{ "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" },
			{ "周日", "周一", "周二", "周三", "周四", "周五", "周六" },
			{ "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" },
			{ "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" } };

	public WeekInfo() {
		super(getDayName(0));
	}

	/**
	 * Today's name: style 0 "星期一", 1 "周一", 2 "Mon", 3 "Monday".
	 */
	public static String getDayName(int style) {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		return NAMES[style][day];
	}

	public Object getValue() {
		return getInfo();
	}
}
