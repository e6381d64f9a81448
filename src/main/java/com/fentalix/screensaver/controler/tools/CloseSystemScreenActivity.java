package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Help shown over the system settings while the user turns the system lock screen off: the steps
 * in extra "message" ("miui" tells that they are the MIUI steps). A tap closes it.
 */
public class CloseSystemScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String message = getIntent().getStringExtra("message");
		if (message == null) {
			message = "选择：无/关闭";
		}
		boolean miui = getIntent().getBooleanExtra("miui", false);
		TextView text = new TextView(this);
		text.setText(message);
		text.setTextColor(Color.WHITE);
		text.setTextSize(miui ? 16 : 18);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(0xCC000000);
		int padding = (int) (24 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(text);
	}
}
