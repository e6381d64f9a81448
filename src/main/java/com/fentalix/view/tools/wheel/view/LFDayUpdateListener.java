/*
 * Keeps the length of the day wheel in LFTimePickerView equal to the number of days in the month
 * chosen on its year and month wheels; changes on the day or hour wheel are ignored.
 */
package com.fentalix.view.tools.wheel.view;

import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.adapter.NumericWheelAdapter;
import com.fentalix.view.tools.wheel.widget.OnWheelChangedListener;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.util.Calendar;

final class LFDayUpdateListener implements OnWheelChangedListener {

	private LFTimePickerView picker;

	LFDayUpdateListener(LFTimePickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheelView) {
		if (wheelView == picker.yearWheel || wheelView == picker.monthWheel) {
			// 2007 is the year adapter's first value, so index 0 is 2007.
			int year = picker.yearWheel.getCurrentItem() + 2007;
			// The month stays zero-based, as Calendar expects, so index 1 is February.
			int month = picker.monthWheel.getCurrentItem();
			int day = picker.dayWheel.getCurrentItem() + 1;
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, 1);
			// For example, 2016 with index 1 gives 29, and 2017 with index 1 gives 28.
			int maxDayNumber = calendar.getActualMaximum(Calendar.DATE);

			// rebuild the day wheel only when the month length changes
			if (maxDayNumber != picker.dayWheel.getViewAdapter().getItemsCount()) {
				NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
						picker.getContext(), 1, maxDayNumber, "%02d\u65e5");
				dayAdapter.setItemResource(R.layout(picker.getContext(),
						"view_tools_wheel_text_item"));
				picker.dayWheel.setViewAdapter(dayAdapter);
				// A day past the new month's end is moved to its last day; day 31 moved into a
				// 30-day month selects index 29.
				if (day > maxDayNumber) {
					picker.dayWheel.setCurrentItem(maxDayNumber - 1);
				} else {
					picker.dayWheel.setCurrentItem(day - 1);
				}
			}
		}
	}
}
