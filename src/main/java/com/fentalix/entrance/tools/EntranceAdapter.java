/*
 * Binds a list of Entry objects to rows that show each entry's text and its saved image, falling
 * back to one of two drawables when no image exists. The fallback choice uses a network type read
 * once in the constructor. Each row gets an EntranceClickListener that opens its entry through
 * EntryManager.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.ArrayList;

public final class EntranceAdapter extends BaseAdapter {

	/**
	 * Raw list; getView casts each element to Entry, so any other type fails there.
	 */
	private ArrayList entries;
	Context mContext;
	private boolean wifiConnected;

	public EntranceAdapter(ArrayList aEntries, Context aContext) {
		mContext = aContext;
		entries = aEntries;
		// Read only here, so a later network change is seen only by a new adapter.
		wifiConnected =NetWorkManager.getInstance(aContext).getNetworkType() == 2 ;
	}

	@Override
	public final int getCount() {
		return this.entries.size();
	}

	@Override
	public final Object getItem(int aPosition) {
		return this.entries.get(aPosition);
	}

	@Override
	public final long getItemId(int aPosition) {
		return aPosition;
	}

	@Override
	public final View getView(int aPosition, View aCacheView, ViewGroup aParent) {
		// 引用布局对象，并赋值
		Entry entry = (Entry) this.entries.get(aPosition);
		View rtnView = View.inflate(mContext, R.layout(mContext,"mobi_h_entrance_das_item"), null);
		ImageView image = (ImageView) rtnView.findViewById(R.id(mContext,"entrance_item_image"));
		TextView title = (TextView) rtnView.findViewById(R.id(mContext,"entrance_item_text"));
		title.setText(entry.getText());
		// Null when the entry has no saved image yet; the fallback drawable then depends on
		// whether the network type was 2 at construction.
		Bitmap icon = entry.getExistImage(mContext);
		if (icon != null) {
			image.setImageBitmap(icon);
		} else {
			if (wifiConnected) {
				image.setImageDrawable(mContext.getResources().getDrawable(R.drawable(mContext, "gallery_item_1_bg")));
			} else {
				image.setImageDrawable(mContext.getResources().getDrawable(R.drawable(mContext, "image_entrance_default_app")));
			}
		}
		rtnView.setOnClickListener(new EntranceClickListener(this,entry));
		return rtnView;
	}
}
