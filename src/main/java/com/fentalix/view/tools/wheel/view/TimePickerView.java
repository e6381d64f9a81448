/*
 * A year, month and day picker whose year wheel runs from minYear to the current year and starts
 * on index 97, January, day 1. One TimePickerDayUpdateListener watches all three wheels and
 * resizes the day wheel when the year or month moves. Its only constructor takes an AttributeSet,
 * the form used when the view is inflated from XML.
 */
package com.fentalix.view.tools.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.adapter.NumericWheelAdapter;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * This class is responsible for choosing a date by a wheel view which contains
 * different unit (year, month, day)
 * 
 * 
 */
public class TimePickerView extends LinearLayout {

	/**
	 * Package fields that TimePickerDayUpdateListener reads; each index is the value minus the
	 * adapter's first value.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	/**
	 * The first value of the year wheel, which the listener adds to the year index.
	 */
	int minYear = 1900;
	/**
	 * The year of the device clock when the view is created, and the last value on the year wheel.
	 * Field initializers run before the constructor body, so both fields are set when the adapters
	 * use them.
	 */
	private int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy")
			.format(new Date()));

	public TimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "view_tools_wheel_time_picker"), null);
		this.yearWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_year"));
		this.monthWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_month"));
		this.dayWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_day"));

		// fill the wheels
		TimePickerDayUpdateListener changeListener = new TimePickerDayUpdateListener(
				this);
		// Used only to count the days of the initial month.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// Holds currentYear - minYear + 1 items.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(),
				minYear, currentYear, "%04d\u5e74");
		yearAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.yearWheel.setViewAdapter(yearAdapter);
		this.yearWheel.setCyclic(true);
		// Index 97 is 1900 + 97 = 1997; it exists only when currentYear is 1997 or later.
		this.yearWheel.setCurrentItem(97);
		this.yearWheel.addChangingListener(changeListener);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(),
				1, 12, "%02d\u6708");
		monthAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.monthWheel.setViewAdapter(monthAdapter);
		this.monthWheel.setCyclic(true);
		// Index 0 is January.
		this.monthWheel.setCurrentItem(0);
		this.monthWheel.addChangingListener(changeListener);

		// Starts sized to the initially selected year and month (January), and is resized only
		// after the year or month wheel changes.
		calendar.set(minYear + 97, Calendar.JANUARY, 1);
		// January always has 31 days, so the day wheel starts with 31 items.
		int maxDayNumber = calendar.getActualMaximum(Calendar.DATE);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(),
				1, maxDayNumber, "%02d\u65e5");
		dayAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.dayWheel.setViewAdapter(dayAdapter);
		this.dayWheel.setCyclic(true);
		// Index 0 is day 1.
		this.dayWheel.setCurrentItem(0);
		this.dayWheel.addChangingListener(changeListener);

		// Fills this layout with the inflated wheels.
		addView(rootView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

}
