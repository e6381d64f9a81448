package com.lf.mm.activity.content;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.R;

/**
 * Shows the screen to be shot; its button hands the shot to ScreenShotHelper and closes.
 */
public class ScreenShotActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_screen_shot"));
		findViewById(R.id(this, "screen_shot_button")).setOnClickListener(new ScreenShotClickListener(this));
	}

	/**
	 * Draws the content of the window, without the button, into a bitmap.
	 */
	final Bitmap takeShot() {
		View button = findViewById(R.id(this, "screen_shot_button"));
		button.setVisibility(View.INVISIBLE);
		View view = getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		button.setVisibility(View.VISIBLE);
		return bitmap;
	}
}
