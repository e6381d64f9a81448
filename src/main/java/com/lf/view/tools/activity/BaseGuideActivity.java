package com.lf.view.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * First-run guide: the pictures of assets/guide, one page each. A tap on the last page (or no
 * pictures at all) opens the class the welcome screen was going to, with its bundle.
 */
public class BaseGuideActivity extends Activity {

	private ArrayList<ImageView> pages = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] names = new String[0];
		try {
			names = getAssets().list("guide");
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : names) {
			try {
				InputStream is = getAssets().open("guide/" + name);
				ImageView page = new ImageView(this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageBitmap(BitmapFactory.decodeStream(is));
				is.close();
				pages.add(page);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (pages.isEmpty()) {
			goNext();
			return;
		}
		pages.get(pages.size() - 1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNext();
			}
		});
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		setContentView(pager);
	}

	private void goNext() {
		String goToClass = getIntent().getStringExtra("goToClass");
		if (goToClass != null) {
			Intent intent = new Intent();
			intent.setClassName(this, goToClass);
			Bundle bundle = getIntent().getBundleExtra("goToBundle");
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}
		finish();
	}
}
