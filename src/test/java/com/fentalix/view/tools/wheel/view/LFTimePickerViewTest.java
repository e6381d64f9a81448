package com.fentalix.view.tools.wheel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.ToolViewFactory;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LFTimePickerViewTest {

	/** The DIY editor's date attribute: a tap opens the picker, "finish" stores the date and hour. */
	@Test
	public void dateToolPicksDayAndHour() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditBean bean = new EditBean();
		bean.setType("date");
		bean.setValue("2024/1/31 9:00:00");
		List<EditBean> updates = new ArrayList<EditBean>();
		BaseToolView tool = ToolViewFactory.createToolView(activity, bean, updates::add);
		assertEquals("2024年1月31日9时", ((TextView) tool.getView().findViewById(R.id(activity, "edit_time_record"))).getText().toString());

		tool.getView().performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		LFTimePickerView picker = (LFTimePickerView) dialog.findViewById(R.id(activity, "time_picker_wheel_year")).getParent().getParent();
		// The hour wheel runs 0-23; the stored value is shown.
		assertEquals(24, picker.timeWheel.getViewAdapter().getItemsCount());
		assertEquals("23时", picker.timeWheel.getViewAdapter().getItemText(23).toString());
		assertEquals(2024 - 2007, picker.yearWheel.getCurrentItem());
		assertEquals(0, picker.monthWheel.getCurrentItem());
		assertEquals(30, picker.dayWheel.getCurrentItem());
		assertEquals(9, picker.timeWheel.getCurrentItem());

		// Turning to February shortens the day wheel to 29 days (2024) and keeps the day in it.
		turn(picker.monthWheel, 1);
		assertEquals(29, picker.dayWheel.getViewAdapter().getItemsCount());
		assertEquals(28, picker.dayWheel.getCurrentItem());
		turn(picker.yearWheel, 2023 - 2007);
		assertEquals(28, picker.dayWheel.getViewAdapter().getItemsCount());
		picker.timeWheel.setCurrentItem(23);

		dialog.findViewById(R.id(activity, "time_picker_text_finish")).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("2023/2/28 23:00:00", bean.getValue());
		assertSame(bean, updates.get(0));
		// Opened again, the picker starts on what was stored.
		tool.getView().performClick();
		assertEquals(1, picker.monthWheel.getCurrentItem());
		assertEquals(27, picker.dayWheel.getCurrentItem());
		assertEquals(23, picker.timeWheel.getCurrentItem());
	}

	private static void turn(WheelView wheel, int item) {
		int old = wheel.getCurrentItem();
		wheel.setCurrentItem(item);
		wheel.onValueChange(wheel, old, item);
	}
}
