package com.fentalix.view.tools.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.fentalix.view.tools.wheel.adapter.NumericWheelAdapter;

import java.util.ArrayList;

/**
 * Wheel that picks one item of its adapter by scrolling.
 */
public class WheelView extends NumberPicker implements NumberPicker.OnValueChangeListener {
	private NumericWheelAdapter adapter;
	private ArrayList changingListeners = new ArrayList();

	public WheelView(Context context) {
		super(context);
		setOnValueChangedListener(this);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnValueChangedListener(this);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		int count = adapter.getItemsCount();
		String[] texts = new String[count];
		for (int i = 0; i < count; i++) {
			texts[i] = adapter.getItemText(i).toString();
		}
		setDisplayedValues(null);
		setMinValue(0);
		setMaxValue(count - 1);
		setDisplayedValues(texts);
	}

	public NumericWheelAdapter getViewAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		setWrapSelectorWheel(cyclic);
	}

	public int getCurrentItem() {
		return getValue();
	}

	public void setCurrentItem(int index) {
		setValue(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		for (int i = 0; i < changingListeners.size(); i++) {
			((OnWheelChangedListener) changingListeners.get(i)).onChanged(this);
		}
	}
}
