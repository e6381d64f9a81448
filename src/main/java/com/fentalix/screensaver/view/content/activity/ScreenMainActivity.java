/*
 * Welcome screen that draws a background image from the assets and offers two buttons driven by
 * the goToClass extra. The intent's extras bundle and goToClass go to LookForUpdatesClickListener,
 * which opens a web screen, and to StartTargetListener, which opens the goToClass activity. Both
 * share the same Bundle and both finish this activity. The bitmap is kept in a field so onDestroy
 * can recycle it.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;

import com.fentalix.tool.R;

/**
 * 欢迎主界面：背景图和2个按钮，一个按钮链接网页，另一个按钮进入goToClass指定的界面
 */
public class ScreenMainActivity extends Activity {

	private Bitmap backgroundBitmap;
	/**
	 * @param savedInstanceState
	 *            Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout(this, "activity_screen_main"));
		// The launching intent is expected to carry extras with goToClass.
		Bundle extras = getIntent().getExtras();
		String goToClass = extras.getString("goToClass");
		InputStream backgroundStream = null;
		try {
			backgroundStream = getAssets().open(
					"welcome/welcome_activity_bg.jpg");
			backgroundBitmap = BitmapFactory
					.decodeStream(backgroundStream);
			BitmapDrawable bitmapDrawable = new BitmapDrawable(
					backgroundBitmap);
			this.findViewById(R.id(this, "screen_main_layout"))
					.setBackgroundDrawable(bitmapDrawable);

		} catch (Exception e) {
			// A missing or undecodable asset is only logged; the screen still shows with its
			// layout background.
			e.printStackTrace();
		} finally {
			if (backgroundStream != null) {
				try {
					backgroundStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		findViewById(R.id(this, "screen_main_image_look_for_news")).setOnClickListener(
				new LookForUpdatesClickListener(this, extras, goToClass));

		findViewById(R.id(this, "screen_main_image_start")).setOnClickListener(
				new StartTargetListener(this, goToClass, extras));
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
		if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {

			backgroundBitmap.recycle();
		}

	}

}
