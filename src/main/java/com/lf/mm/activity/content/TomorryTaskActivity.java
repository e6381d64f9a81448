package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fentalix.tool.R;

/**
 * Reminds the user to come back tomorrow for the next step of a task (extra "task_name").
 */
public class TomorryTaskActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_tomorrow_task"));
		String name = getIntent().getStringExtra("task_name");
		if (name != null) {
			((TextView) findViewById(R.id(this, "tomorrow_task_text_name"))).setText(name);
		}
		findViewById(R.id(this, "tomorrow_task_button_close")).setOnClickListener(new TomorryTaskCloseListener(this));
	}
}
