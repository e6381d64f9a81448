/*
 * A year, month, day and hour picker built from an inflated layout of four wheels. The wheels and
 * the listener are package fields, so FinishClickListener can read the selection and
 * LFDayUpdateListener can resize the day wheel. One shared LFDayUpdateListener watches all four
 * wheels. initView fills the wheels from the current date and hour, and setDateTime replaces every
 * adapter to show a given moment.
 */
package com.fentalix.view.tools.wheel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.adapter.NumericWheelAdapter;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.Locale;

/**
 * This class is responsible for choosing time by a wheel view which contains
 * different unit (year, month, day, time etc)
 * 
 * 
 */
public class LFTimePickerView extends LinearLayout {
	/**
	 * A wheel's index is its value minus the adapter's first value: the year minus 2007, the month
	 * minus 1 (matching Calendar's months), the day minus 1, and the hour as is.
	 */
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	WheelView timeWheel;
	private TextView finishButton;
	/**
	 * Null until setOnTimeSelectListener is called; while it is null, finish clicks do nothing.
	 */
	OnTimeSelectListener listener;

	public LFTimePickerView(Context context) {
		super(context);
		initView();
	}

	public LFTimePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflated without a parent, so the layout root's own layout parameters are dropped; the
		// addView at the end of initView supplies fill-parent ones.
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "view_tools_wheel_time_picker"), null);
		this.yearWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_year"));
		this.monthWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_month"));
		this.dayWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_day"));
		this.timeWheel = (WheelView) rootView.findViewById(R.id(getContext(),
				"time_picker_wheel_time"));
		this.finishButton = (TextView) rootView.findViewById(R.id(getContext(),
				"time_picker_text_finish"));
		this.finishButton.setOnClickListener(new FinishClickListener(this));

		// fill the wheels, starting at the current date and hour
		LFDayUpdateListener changeListener = new LFDayUpdateListener(this);
		// Holds the current date and time, which supply the initial selections and the day count.
		Calendar calendar = Calendar.getInstance(Locale.CHINA);

		// The years 2007 to 2100 inclusive make 94 items.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(),
				2007, 2100, "%04d\u5e74");
		yearAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.yearWheel.setViewAdapter(yearAdapter);
		this.yearWheel.setCyclic(true);
		// Year Y selects index Y - 2007.
		this.yearWheel.setCurrentItem(calendar.get(Calendar.YEAR) - 2007);
		this.yearWheel.addChangingListener(changeListener);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(),
				1, 12, "%02d\u6708");
		monthAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.monthWheel.setViewAdapter(monthAdapter);
		this.monthWheel.setCyclic(true);
		// Calendar.MONTH is already zero-based, so it is used directly as the index.
		this.monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
		this.monthWheel.addChangingListener(changeListener);
		
		NumericWheelAdapter timeAdapter = new NumericWheelAdapter(getContext(),
				0, 23, "%02d\u65f6");
		timeAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.timeWheel.setViewAdapter(timeAdapter);
		this.timeWheel.setCyclic(true);
		this.timeWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		// Hour changes also reach changeListener, which ignores them.
		this.timeWheel.addChangingListener(changeListener);

		// The number of days in the current month, for example 30 in a 30-day month.
		int maxDayNumber = calendar.getActualMaximum(Calendar.DATE);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(),
				1, maxDayNumber, "%02d\u65e5");
		dayAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.dayWheel.setViewAdapter(dayAdapter);
		this.dayWheel.setCyclic(true);
		// Calendar.DATE is 1-based, so the first day is index 0.
		this.dayWheel.setCurrentItem(calendar.get(Calendar.DATE) - 1);
		this.dayWheel.addChangingListener(changeListener);
		addView(rootView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Removes the inflated content; the wheel fields still point at the removed views.
	 */
	public final void clearViews() {
		this.removeAllViews();
	}

	/**
	 * set WheelView to current selected year, month, day, time.
	 * 
	 */
	public final void setDateTime(int year, int month, int date, int hour) {
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(getContext(),
				2007, 2100, "%04d\u5e74");
		yearAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.yearWheel.setViewAdapter(yearAdapter);
		this.yearWheel.setCurrentItem(year - 2007);

		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(getContext(),
				1, 12, "%02d\u6708");
		monthAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.monthWheel.setViewAdapter(monthAdapter);
		this.monthWheel.setCurrentItem(month);

		// The day count comes from the arguments, not from the wheels.
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, date, hour, 0);
		int maxDayNumber = calendar.getActualMaximum(Calendar.DATE);
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(getContext(),
				1, maxDayNumber, "%02d\u65e5");
		dayAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.dayWheel.setViewAdapter(dayAdapter);
		this.dayWheel.setCurrentItem(date - 1);
		
		NumericWheelAdapter timeAdapter = new NumericWheelAdapter(getContext(),
				0, 23, "%02d\u65f6");
		timeAdapter.setItemResource(R.layout(getContext(),
				"view_tools_wheel_text_item"));
		this.timeWheel.setViewAdapter(timeAdapter);
		this.timeWheel.setCurrentItem(hour);
	}

	/**
	 * A later call replaces the earlier listener, and null makes finish clicks report nothing.
	 */
	public final void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}
}
