package com.fentalix.view.tools.wheel.adapter;

import android.content.Context;

/**
 * Items of a wheel that are the numbers from min to max, each written with a format such as
 * "%02d".
 */
public class NumericWheelAdapter {
	private Context context;
	private int minValue;
	private int maxValue;
	private String format;
	private int itemResource;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public CharSequence getItemText(int index) {
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
