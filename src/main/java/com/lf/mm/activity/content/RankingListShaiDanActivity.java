package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.cache.image.TaskImageRequest;
import com.lf.mm.view.tools.LoadingDialog;
import com.lf.view.tools.imagecache.ImageRequestFactory;

/**
 * The picture of one show-off (extra "image_url") with what was exchanged (extra "awared").
 */
public class RankingListShaiDanActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_ranking_shaidan"));
		((TextView) findViewById(R.id(this, "shaidan_text_awared"))).setText(getIntent().getStringExtra("awared"));
		findViewById(R.id(this, "shaidan_button_back")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String imageUrl = getIntent().getStringExtra("image_url");
		if (imageUrl != null) {
			LoadingDialog progressDialog = new LoadingDialog(this, "正在加载...", true, true);
			progressDialog.show();
			ImageView imageView = (ImageView) findViewById(R.id(this, "shaidan_image"));
			ImageRequestFactory.getInstance(this).load(imageUrl, new TaskImageRequest(this).getImageDir())
					.setCallback(new ShaiDanImageCallback(this, imageView, progressDialog));
		}
	}
}
