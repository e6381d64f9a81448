/*
 * Lays out voice items two to a row in a grid-style list. The constructor sizes the cells from the
 * screen width, and getCount turns BaseGridAdapter's item count into a row count. getView fills
 * one row view from the item at position * getColumns() and the index after it. Each slot shows
 * the item's resource name, and its loading image is visible only while KeyValueStore holds a flag
 * for the item's id. The ViewHolder is cached in the row's tag, and each loading image gets a
 * pre-draw listener when its row is first inflated.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.tool.R;

import java.util.List;

public final class VoiceGridAdapter extends BaseGridAdapter {

	public VoiceGridAdapter(Context context, ScreenAssembly itemList, List originalList, int screenWidth) {
		super(context, itemList, originalList, screenWidth);

		// Cell width is half of the screen width minus 30dp; with a 1080 px screen at density 3
		// this is (1080 - 90) / 2 = 495.
		setCellWidth((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 30)) / 2);
		// Division binds tighter than the shift, so this is ((width / 2) << 1) / 5, about two
		// fifths of the cell width: 495 << 1 = 990, and 990 / 5 = 198 px.
		setCellHeight(((getScreenWidth() - ScreenResourceManager.dpToPx(getContext(), 30)) / 2 << 1) / 5);
	}

	/**
	 * Registers a PreDrawListener bound to this adapter on the image's view tree observer; it runs
	 * only when a row view is inflated, so recycled rows do not add more listeners.
	 */
	private void addPreDrawListener(final ImageView theElement){
		theElement.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this,theElement));
	}

	@Override
	public int getCount() {
		// Returns rows rather than items. A partial first row (1 to getColumns() - 1 items) counts
		// as one row. Otherwise the count rounds up when isLoadMore is set, and rounds down when
		// it is not, which drops an incomplete last row. With 2 columns and 5 items this gives 3
		// rows when loading more and 2 otherwise; 0 items gives 0.
		return (super.getCount() > 0 && super.getCount() < getColumns()) ? 1 : (isLoadMore() ? ((super.getCount() % getColumns()) == 0 ? (super.getCount() / getColumns()) : (super.getCount() / getColumns()+1)):(super.getCount() / getColumns()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		ScreenAssembly item;
		
		// Children are inflated and looked up only when no recycled view is offered; a recycled
		// view brings its ViewHolder in its tag.
		if (null == convertView) {
			holder = new ViewHolder(this, (byte) 0);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_voice_item"), null);
			convertView.findViewById(R.id(getContext(), "diy_voice_layout1"));
			holder.firstText = (TextView)convertView.findViewById(R.id(getContext(), "diy_voice_text_first"));
			holder.firstLoading = (ImageView)convertView.findViewById(R.id(getContext(), "diy_voice_loading_pro1"));
			this.addPreDrawListener(holder.firstLoading);
			holder.secondLayout = (RelativeLayout)convertView.findViewById(R.id(getContext(), "diy_voice_layout2"));
			holder.secondText = (TextView)convertView.findViewById(R.id(getContext(), "diy_voice_text_second"));
			holder.secondLoading = (ImageView)convertView.findViewById(R.id(getContext(), "diy_voice_loading_pro2"));
			this.addPreDrawListener(holder.secondLoading);
			// Row height is the cell height computed in the constructor, and width fills the list.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							getCellHeight()));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The first slot shows item position * getColumns(), so getCount must never return a row
		// whose first index is past the end.
		item = (ScreenAssembly)getItem(position * getColumns());
		holder.firstText.setText(item.getResourceName());
		if(KeyValueStore.getInstance().hasFlag(item.getId())){
			holder.firstLoading.setVisibility(View.VISIBLE);
		}else{
			holder.firstLoading.setVisibility(View.GONE);
		}
		// 最后一行只有一个条目时隐藏第二个
		if(super.getCount() != (position * getColumns()) + 1){
			holder.secondLayout.setVisibility(View.VISIBLE);
			item = (ScreenAssembly)getItem(position * getColumns() + 1);
			holder.secondText.setText(item.getResourceName());
			// The loading image is shown only while KeyValueStore has a flag for this item's id.
			if(KeyValueStore.getInstance().hasFlag(item.getId())){
				holder.secondLoading.setVisibility(View.VISIBLE);
			}else{
				holder.secondLoading.setVisibility(View.GONE);
			}
		}else{
			// INVISIBLE rather than GONE keeps the empty slot's space in the row; for example,
			// with 5 items and 2 columns, row 2 starts at index 4, and 4 + 1 equals the count.
			holder.secondLayout.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
}
