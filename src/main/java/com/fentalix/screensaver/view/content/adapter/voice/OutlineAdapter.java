/*
 * Packs a flat list of assemblies into ListView rows of two or three cells, so each adapter
 * position is one row. Row i shows items columns*i, columns*i+1 and, with three columns,
 * columns*i+2. Cells past the end of the list are made invisible. A cell's choose mark shows when
 * the id cached under "6" equals its assembly's id. All thumbnails load through MyImageView,
 * capped at one column's width by one row's height. recycleImages clears the rows currently
 * attached.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.util.List;

public final class OutlineAdapter extends ArrayAdapter {

	/** 屏幕宽度 */
	private int screenWidth;
	/** 屏幕高度 */
	private int screenHeight;
	/** 高度 */
	private int itemHeight;

	/** 列数 */
	private int columns;

	/** 网格视图 */
	private ListView listView;

	/**
	 * One shared options object for all three pictures: at most screenWidth/columns wide and
	 * itemHeight tall.
	 */
	private StorageInfo sizeConfig;

	public OutlineAdapter(Context context, ListView list,
			List<? extends ScreenAssembly> assemblyList, int columns) {
		super(context, 0, assemblyList);
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getHeight();
		// Row height follows screen height at 144 parts in 800: an 800 px screen gives 144 px, and
		// a 1920 px screen gives 345 (345.6 truncated).
		itemHeight = screenHeight * 144 / 800;
		this.columns = columns;
		this.listView = list;

		sizeConfig = new StorageInfo();
		// columns must be nonzero here and in getCount, which both divide by it.
		sizeConfig.maxWidth = screenWidth / this.columns;
		sizeConfig.maxHeight = itemHeight;

	}

	/**
	 * Visits only row views now attached to the list. It also nulls the holders' layout fields,
	 * which getView dereferences, so the affected rows must not be bound again afterwards.
	 */
	public final void recycleImages() {
		if (listView != null) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = listView.getChildAt(i);
				if (view != null) {
					OutlineHolder outlineHolder = (OutlineHolder) view.getTag();
					if (outlineHolder != null) {
						if (outlineHolder.firstPicture != null) {
							outlineHolder.firstPicture.setImageDrawable(null);
						}
						if (outlineHolder.firstChooseSign != null) {
							outlineHolder.firstChooseSign.setImageDrawable(null);
						}
						if (outlineHolder.firstLayout != null) {
							outlineHolder.firstLayout = null;
						}
						if (outlineHolder.secondPicture != null) {
							outlineHolder.secondPicture.setImageDrawable(null);
						}
						if (outlineHolder.secondChooseSign != null) {
							outlineHolder.secondChooseSign.setImageDrawable(null);
						}
						if (outlineHolder.secondLayout != null) {
							outlineHolder.secondLayout = null;
						}
						if (outlineHolder.thirdPicture != null) {
							outlineHolder.thirdPicture.setImageDrawable(null);
						}
						if (outlineHolder.thirdChooseSign != null) {
							outlineHolder.thirdChooseSign.setImageDrawable(null);
						}
						if (outlineHolder.thirdLayout != null) {
							outlineHolder.thirdLayout = null;
						}

					}
				}
			}
		}
	}

	@Override
	public final int getCount() {
		// Rounds the item count up to whole rows, and a count of zero or below one row gives one
		// row. With 3 columns: 7 items give 7/3+1 = 3, 6 give 2 and 2 give 1.
		return super.getCount() <= 0 || super.getCount() >= columns ? super
				.getCount() % columns == 0 ? super.getCount() / columns : super
				.getCount()
				/ columns + 1 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OutlineHolder outlineHolder;
		// Only a new row is inflated and looked up; a recycled row reuses the holder kept in its
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(), "edit_outline_item"), null);
			outlineHolder = new OutlineHolder(this);
			outlineHolder.firstLayout = ((RelativeLayout) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_firstlayout")));
			outlineHolder.firstChooseSign = ((ImageView) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_firstchoosesign")));
			outlineHolder.firstPicture = ((MyImageView) convertView
					.findViewById(R.id(getContext(), "eidt_outline_first")));
			outlineHolder.firstPicture.setDisplayOptions(sizeConfig);

			outlineHolder.secondLayout = ((RelativeLayout) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_secondlayout")));
			outlineHolder.secondChooseSign = ((ImageView) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_secondchoosesign")));
			outlineHolder.secondPicture = ((MyImageView) convertView
					.findViewById(R.id(getContext(), "eidt_outline_second")));
			outlineHolder.secondPicture.setDisplayOptions(sizeConfig);

			outlineHolder.thirdLayout = ((RelativeLayout) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_thirdlayout")));
			outlineHolder.thirdChooseSign = ((ImageView) convertView
					.findViewById(R.id(getContext(),
							"eidt_outline_thirdchoosesign")));
			outlineHolder.thirdPicture = ((MyImageView) convertView
					.findViewById(R.id(getContext(), "eidt_outline_third")));
			// The third cell starts hidden and becomes visible only when a three-column row has a
			// third item; with two columns it stays GONE.
			outlineHolder.thirdLayout.setVisibility(View.GONE);
			outlineHolder.thirdPicture.setDisplayOptions(sizeConfig);

			// Each row is exactly itemHeight tall, the same height used as the picture size limit.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, itemHeight));

			convertView.setTag(outlineHolder);
		} else {
			outlineHolder = (OutlineHolder) convertView.getTag();
		}
		// 设置组件
		ScreenAssembly assembly = (ScreenAssembly) this
				.getItem(columns * position);
		// The row's first cell is item columns*position, so row 2 with 3 columns starts at item 6;
		// its mark shows only on an id match with cache entry "6".
		if (DataCache.getInstance().getData("6") != null) {
			if (DataCache.getInstance().getData("6")
					.equals(assembly.getId())) {
				outlineHolder.firstChooseSign.setVisibility(View.VISIBLE);
			} else {
				outlineHolder.firstChooseSign.setVisibility(View.GONE);
			}
		} else {
			outlineHolder.firstChooseSign.setVisibility(View.GONE);
		}
		outlineHolder.firstPicture
				.loadImage(assembly.getSmallPicture());
		// When the first cell holds the last item, the other cells become INVISIBLE, which keeps
		// their space. For example, 7 items on 3 columns at row 2 gives 3*2+1 = 7.
		if (super.getCount() == (columns * position + 1)) {
			outlineHolder.secondLayout.setVisibility(View.INVISIBLE);
			if (columns == 3) {
				outlineHolder.thirdLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			// 可见
			outlineHolder.secondLayout.setVisibility(View.VISIBLE);
			// The same variable now holds the second item, columns*position+1.
			assembly = (ScreenAssembly) this
					.getItem(columns * position + 1);
			if (DataCache.getInstance().getData("6") != null) {
				if (DataCache.getInstance().getData("6")
						.equals(assembly.getId())) {
					outlineHolder.secondChooseSign.setVisibility(View.VISIBLE);
				} else {
					outlineHolder.secondChooseSign.setVisibility(View.GONE);
				}
			} else {
				outlineHolder.secondChooseSign.setVisibility(View.GONE);
			}
			outlineHolder.secondPicture
					.loadImage(assembly.getSmallPicture());
			if (columns == 3) {
				// When the second cell holds the last item, only the third cell is hidden. For
				// example, 8 items on 3 columns at row 2 gives 3*2+2 = 8.
				if (super.getCount() == (columns * position + 2)) {
					outlineHolder.thirdLayout
							.setVisibility(View.INVISIBLE);
				} else {
					// 可见
					outlineHolder.thirdLayout
							.setVisibility(View.VISIBLE);
					assembly = (ScreenAssembly) this
							.getItem(columns * position + 2);
					if (DataCache.getInstance().getData("6") != null) {
						if (DataCache.getInstance().getData("6")
								.equals(assembly.getId())) {
							outlineHolder.thirdChooseSign
									.setVisibility(View.VISIBLE);
						} else {
							outlineHolder.thirdChooseSign
									.setVisibility(View.GONE);
						}
					} else {
						outlineHolder.thirdChooseSign.setVisibility(View.GONE);
					}
					outlineHolder.thirdPicture
							.loadImage(assembly
									.getSmallPicture());
				}
			}
		}

		return convertView;

	}

}
