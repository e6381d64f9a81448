package com.fentalix.controler.tools.infor;

import java.util.Calendar;

/**
 * The current time. getValue gives "HH:mm"; getValue(field) gives one Calendar field as two
 * digits, hours in 24-hour form.
 */
public class TimeInfo extends InfoEvent {
	private Calendar calendar;

	public TimeInfo(Calendar calendar) {
		super(calendar);
		this.calendar = calendar;
	}

	public String getValue(int field) {
		int value = calendar.get(field);
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	public Object getValue() {
		return getValue(Calendar.HOUR_OF_DAY) + ":" + getValue(Calendar.MINUTE);
	}
}
