/*
 * Inflates layout_spdetail_middle_text and fills its unit label from StatsHelper. The result is
 * added at full width with wrapped height.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.ad.wrapper.activity.StatsHelper;
import com.fentalix.tool.R;

/**
 * 详情中部的提示文字，显示积分单位
 */
public class MessageHintView extends LinearLayout {

	private TextView unitText;

	public MessageHintView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext())
				.inflate(
						R.layout(getContext(), "layout_spdetail_middle_text"),
						null);

		/**
		 * 查找各个控件
		 */
		layout.findViewById(R.id(getContext(),
				"spdetail_main_middle_text_author"));

		layout.findViewById(R.id(getContext(),
				"spdetail_main_middle_text_size"));
		layout.findViewById(R.id(getContext(), "spdetail_middle_layout_download"));
		layout.findViewById(R.id(getContext(),
				"spdetail_mian_middle_text_number"));
		layout.findViewById(R.id(getContext(),
				"spdetail_middle_layout_point"));

		layout.findViewById(R.id(getContext(),
				"spdetail_main_middle_text_time"));

		unitText = (TextView) layout.findViewById(R.id(getContext(),
				"spdetail_main_middle_text_unit"));

		// StatsHelper is initialized with this context before getPointUnit is read.
		StatsHelper.init(getContext());
		String deduct = String.valueOf(StatsHelper.getPointUnit());
		// The label is the unit value followed by a colon, so a unit U is shown as "U:".
		unitText.setText(new StringBuilder(deduct).append(":").toString());

		layout.findViewById(R.id(getContext(),
				"spdetail_main_middle_text_point"));

		addView(layout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
	}
}
