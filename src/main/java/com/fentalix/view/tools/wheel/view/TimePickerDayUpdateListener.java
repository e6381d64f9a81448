/*
 * Keeps the length of the day wheel in TimePickerView equal to the number of days in the month
 * chosen on its year and month wheels, rebuilding it from day 1 to that month's last day; changes
 * on the day wheel itself are ignored.
 */
package com.fentalix.view.tools.wheel.view;

import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.adapter.NumericWheelAdapter;
import com.fentalix.view.tools.wheel.widget.OnWheelChangedListener;
import com.fentalix.view.tools.wheel.widget.WheelView;

import java.util.Calendar;

final class TimePickerDayUpdateListener implements OnWheelChangedListener {

	private TimePickerView picker;

	TimePickerDayUpdateListener(TimePickerView picker) {
		this.picker = picker;
	}

	@Override
	public final void onChanged(WheelView wheelView) {
		if (wheelView == picker.yearWheel || wheelView == picker.monthWheel) {
			// minYear is the year adapter's first value, so with 1900, index 97 is 1997.
			int year = picker.yearWheel.getCurrentItem() + picker.minYear;
			// The month stays zero-based, as Calendar expects, so index 0 is January.
			int month = picker.monthWheel.getCurrentItem();
			int day = picker.dayWheel.getCurrentItem() + 1;
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, 1);
			// For example, 1900 with index 1 gives 28, since 1900 is not a leap year, while 2000
			// with index 1 gives 29.
			int maxDayNumber = calendar.getActualMaximum(Calendar.DATE);

			// rebuild the day wheel only when the month length changes
			if (maxDayNumber != picker.dayWheel.getViewAdapter().getItemsCount()) {
				NumericWheelAdapter dayAdapter = new NumericWheelAdapter(
						picker.getContext(), 1, maxDayNumber, "%02d\u65e5");
				dayAdapter.setItemResource(R.layout(picker.getContext(),
						"view_tools_wheel_text_item"));
				picker.dayWheel.setViewAdapter(dayAdapter);
				// A day past the new month's end is moved to its last day; day 30 moved into
				// February 1900 selects index 27, which is day 28.
				if (day > maxDayNumber) {
					picker.dayWheel.setCurrentItem(maxDayNumber - 1);
				} else {
					picker.dayWheel.setCurrentItem(day - 1);
				}
			}
		}
	}
}
