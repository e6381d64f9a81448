package com.fentalix.view.tools.wheel.view;

/**
 * Told the date and hour picked, with a one-based month.
 */
public interface OnTimeSelectListener {
	void onTimeSelected(int year, int month, int day, int hour);
}
