/*
 * Shows each ScreenGroup's icon in a grid cell of fixed pixel size. getView inflates a cell sized
 * iconWidth by iconHeight, stores a HomeIconHolder as its tag and asks the cell's image view to
 * load the group's icon URL. All cells share one StorageInfo that caps decoded images at the cell
 * size and uses RGB_565.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.util.List;

public final class HomeIconAdapter extends ArrayAdapter {
	/**
	 * Read and cleared by RefreshHandler, which redraws the grid only while this is nonzero.
	 */
	int refreshPending = 0;

	private int iconHeight;

	private int iconWidth;

	private StorageInfo imageOptions;

	public HomeIconAdapter(Context context, int iconWidth, int iconHeight, List list) {
		super(context, 0, list);
		this.refreshPending = 0;
		new RefreshHandler(this);
		this.iconWidth=iconWidth;
		this.iconHeight=iconHeight;
		imageOptions = new StorageInfo();
		
		imageOptions.maxWidth = this.iconWidth;
		imageOptions.maxHeight = this.iconHeight;
		// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
		imageOptions.config = Bitmap.Config.RGB_565;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HomeIconHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(						R.layout(getContext(),"layout_home_icon"), null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(							this.iconWidth, this.iconHeight));
			holder = new HomeIconHolder(this);
			holder.image = (MyImageView) convertView							.findViewById(R.id(getContext(),												"home_icon_image"));
			holder.image
					.setDisplayOptions(this.imageOptions);
			convertView.setTag(holder);
		} else {
			holder = (HomeIconHolder) convertView.getTag();
		}

		Log.d("HomeIconAdapter", "分类地址--->" + position + " 个 "
				+ ((ScreenGroup) getItem(position)).getIconUrl());
		// The URL is loaded on every bind, so a recycled cell gets the icon for its new position.
		holder.image
				.loadImage(((ScreenGroup) getItem(position)).getIconUrl());
		return convertView;
	}

}
