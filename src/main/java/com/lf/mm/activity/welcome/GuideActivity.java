package com.lf.mm.activity.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.R;
import com.lf.mm.activity.content.MainActivity;
import com.lf.mm.activity.content.QQWXLoginActivity;

/**
 * Shown to a user without a bound phone: sign in (then bind the phone) or look around first.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_guide"));
		findViewById(R.id(this, "guide_button_login")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GuideActivity.this, QQWXLoginActivity.class);
				intent.putExtra("jump", "register");
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id(this, "guide_button_skip")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(GuideActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
