/*
 * Shows one fixed-size page of installed applications as checkable rows. The constructor copies a
 * 20-item slice of the full list. getView binds each row's icon, label and checked state, taking
 * the state from the selected package names. A CheckClickListener per row toggles the box and
 * reports the change through the SelectListener given to setListener.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

public final class AppSelectAdapter extends ArrayAdapter {
	private List apps;

	private Context context;

	SelectListener listener;

	private PackageManager packageManager;

	private int pageSize;

	private List selectedPackages;

	/**
	 * The slice starts at 20 * pageIndex. For example, pageIndex 2 copies items 40 to 59, fewer if
	 * the list ends earlier, and none when the start is past the end. Every element of allApps in
	 * that range must be an ApplicationInfo for the cast.
	 */
	public AppSelectAdapter(Context context, int pageNumber, int pageIndex, List allApps, List selectedPackages) {
		super(context, 0, allApps);
		this.context=context;
		int maxCount = 20;
		this.pageSize=maxCount;
		int minIndex = this.pageSize * pageIndex;
		int maxIndex = minIndex + this.pageSize;// 最大值
		this.packageManager = this.context.getPackageManager();
		this.apps = new ArrayList();
		this.selectedPackages = selectedPackages;
		for (int i = minIndex; i < allApps.size() && i < maxIndex; i++) {
			this.apps.add((ApplicationInfo) allApps.get(i));
		}

	}

	public final ApplicationInfo getApp(int i) {
		return (ApplicationInfo) this.apps.get(i);
	}

	/**
	 * 监听选择
	 * 
	 * @param packageSelectedListener
	 */
	public final void setListener(SelectListener packageSelectedListener) {
		this.listener = packageSelectedListener;
	}

	@Override
	public final int getCount() {
		return this.apps.size();
	}

	@Override
	public final Object getItem(int i) {
		return getApp(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View convertView, ViewGroup viewgroup) {
		AppItemHolder holdr;

		if (null == convertView) {
			holdr = new AppItemHolder(this);
			 convertView = LayoutInflater.from(this.context).inflate(	R.layout(context,"layout_icon_item_selector"), null);
			convertView
					.findViewById(R.id(context,"icon_item_selector_layout"));
			holdr.checkBox = ((CheckBox) convertView
					.findViewById(R.id(context,																		"icon_item_selector_checkbox")));
			holdr.iconView = ((ImageView) convertView							.findViewById(R.id(context,																		"icon_item_selector_image")));
			convertView
					.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
			convertView.setTag(holdr);

		} else {
			holdr = (AppItemHolder) convertView.getTag();
		}
		

		// selectedPackages is re-read on each bind, so the listener has to keep it in step with
		// the toggles, or recycled rows show the old state.
		if (this.selectedPackages.contains(getApp(i).packageName)) {
			
			holdr.checkBox.setChecked(true);
		} else {
			holdr.checkBox.setChecked(false);
		}

		holdr.iconView.setImageDrawable(getApp(i).loadIcon(							this.packageManager));
		holdr.checkBox.setText(getApp(i).loadLabel(this.packageManager));

		// A new listener is set on every bind so that a click uses this row's current position
		// rather than the position the recycled view had before.
		convertView.setOnClickListener(new CheckClickListener(this, i));

		return convertView;
	}
}
