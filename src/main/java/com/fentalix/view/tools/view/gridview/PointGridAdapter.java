package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.BaseAdapter;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

/**
 * Points of a page indicator: the point of the current page shows the selected drawable, the
 * others the normal one.
 */
public class PointGridAdapter extends BaseAdapter {
	private Context context;
	private int count;
	private int normalDrawable;
	private int selectedDrawable;
	private int position;

	public PointGridAdapter(Context context, int count, int normalDrawable, int selectedDrawable) {
		this.context = context;
		this.count = count;
		this.normalDrawable = normalDrawable;
		this.selectedDrawable = selectedDrawable;
	}

	public final void setPosition(int position) {
		this.position = position;
	}

	public final int getPosition() {
		return position;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int index) {
		return Integer.valueOf(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ImageView point = (ImageView) convertView;
		if (point == null) {
			point = new ImageView(context);
			int size = ScreenResourceManager.dpToPx(context, 10);
			point.setLayoutParams(new AbsListView.LayoutParams(size, size));
		}
		point.setImageResource(index == position ? selectedDrawable : normalDrawable);
		return point;
	}
}
