/*
 * On a click of the finish text, turns the wheel indexes into values and passes them to the
 * picker's listener if one is set; indexes 10, 0, 4 and 9 give year 2017, month 1, day 5 and hour
 * 9.
 */
package com.fentalix.view.tools.wheel.view;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	private LFTimePickerView picker;

	FinishClickListener(LFTimePickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View v) {
		if (picker.listener != null) {
			picker.listener.onTimeSelected(picker.yearWheel.getCurrentItem() + 2007,
					(picker.monthWheel.getCurrentItem() + 1),
					picker.dayWheel.getCurrentItem() + 1,
					picker.timeWheel.getCurrentItem());
		}
	}

}
