package com.fentalix.tool;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of full-screen start pages: no title bar.
 */
public class QuickActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
