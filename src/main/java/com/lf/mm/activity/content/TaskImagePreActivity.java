package com.lf.mm.activity.content;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.R;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.view.tools.imagecache.ImageRequestFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshots of a task app (extra "image_urls"), side by side; a click closes.
 */
public class TaskImagePreActivity extends Activity {

	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	List<ImageView> imageViews = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_task_image_pre"));
		LinearLayout container = (LinearLayout) findViewById(R.id(this, "task_image_container"));
		ArrayList<String> urls = getIntent().getStringArrayListExtra("image_urls");
		if (urls == null) {
			urls = new ArrayList<String>();
		}
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
		String dir = new TaskImageRequest(this).getImageDir();
		for (String url : urls) {
			ImageView imageView = new ImageView(this);
			imageView.setTag(url);
			imageView.setAdjustViewBounds(true);
			imageView.setOnClickListener(close);
			container.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			imageViews.add(imageView);
			ImageRequestFactory.getInstance(this).load(url, dir).setTag(url).setCallback(new TaskImageLoadCallback(this));
		}
	}

	@Override
	protected void onDestroy() {
		for (ImageView imageView : imageViews) {
			imageView.setImageBitmap(null);
		}
		for (Bitmap bitmap : bitmaps) {
			bitmap.recycle();
		}
		bitmaps.clear();
		super.onDestroy();
	}
}
