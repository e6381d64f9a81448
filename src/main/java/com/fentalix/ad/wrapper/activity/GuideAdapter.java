package com.fentalix.ad.wrapper.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Gallery of the guide pictures, given as asset paths.
 */
final class GuideAdapter extends ArrayAdapter<String> {

	GuideAdapter(Context context, int resource, List<String> assetPaths) {
		super(context, resource, assetPaths);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuideViewHolder holder;
		if (convertView == null) {
			holder = new GuideViewHolder();
			holder.image = new ImageView(getContext());
			holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			holder.image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
			holder.image.setAdjustViewBounds(true);
			convertView = holder.image;
			convertView.setTag(holder);
		} else {
			holder = (GuideViewHolder) convertView.getTag();
		}
		try {
			InputStream stream = getContext().getAssets().open(getItem(position));
			holder.image.setImageBitmap(BitmapFactory.decodeStream(stream));
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
