package com.lf.mm.activity.content;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.control.money.PushUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A test screen for the day-dependent tasks: it moves the stored install day so that today is
 * day dayOffset since install.
 */
public class TimeTestActivity extends Activity {

	int dayOffset;
	TextView dayText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_time_test"));
		dayText = (TextView) findViewById(R.id(this, "time_test_text_day"));
		findViewById(R.id(this, "time_test_button_add")).setOnClickListener(new TimeTestIncreaseListener(this));
		findViewById(R.id(this, "time_test_button_sub")).setOnClickListener(new TimeTestDecreaseListener(this));
		dayOffset = 1;
		dayText.setText("第" + dayOffset + "天");
	}

	/**
	 * Stores the install day as (today - (dayOffset - 1) days), as yyyyMMdd.
	 */
	static void saveInstallDay(TimeTestActivity activity) {
		long today = PushUtils.getLastSaveDate(activity).getTime();
		long install = today - (activity.dayOffset - 1) * 24L * 3600L * 1000L;
		SharedPreferences.Editor editor = activity.getSharedPreferences("spf_task_info", Context.MODE_PRIVATE).edit();
		editor.putInt("spf_task_key_first_install", Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(install))));
		editor.commit();
	}
}
