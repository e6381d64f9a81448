package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.io.File;
import java.util.List;

/**
 * 密码按键轮廓列表（种类"6"），横向滑动，滑到末尾时加载下一页
 */
public final class PasswordContourView extends LinearLayout {

	/** 每页的数量 */
	private static final int PAGE_SIZE = 21;

	boolean isLoading;
	boolean canLoadMore = true;
	List assemblyList;
	OnAssemblySelectedListener assemblySelectedListener;
	private HorizontalDoubleGridView grid;
	private ContourAdapter adapter;
	private int itemSize;

	public PasswordContourView(Context context) {
		super(context);
		itemSize = ScreenResourceManager.dpToPx(context, 60);
		grid = new HorizontalDoubleGridView(context);
		addView(grid, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid.setListener(new PasswordContourListener(this));
		assemblyList = AssemblyCache.getInstance().getOnlineAssemblies("6");
		adapter = new ContourAdapter(context, assemblyList);
		if (assemblyList.size() == 0) {
			loadMore(0);
		} else {
			grid.layoutGrid(adapter, itemSize, itemSize, 1);
		}
	}

	public final void setOnAssemblySelectedListener(OnAssemblySelectedListener listener) {
		assemblySelectedListener = listener;
	}

	/**
	 * 加载下一页；正在加载或已全部加载时不加载
	 */
	final void loadMore(int scrollX) {
		if (isLoading || !canLoadMore) {
			return;
		}
		isLoading = true;
		int page = assemblyList.size() / PAGE_SIZE + 1;
		AssemblyDownloader.getInstance().loadPage(getContext(), "6", page, PAGE_SIZE, new PageLoadListener());
	}

	private final class PageLoadListener extends DownloadListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onResult(String key, String result) {
			isLoading = false;
			if (result.equals("assembly_resource_nomore")) {
				canLoadMore = false;
			}
			if (result.equals("success") || result.equals("assembly_resource_nomore")) {
				if (grid.getGrid().getAdapter() == null) {
					grid.layoutGrid(adapter, itemSize, itemSize, 1);
				} else {
					grid.updateLayout(adapter, itemSize, itemSize, 1);
				}
			}
		}
	}

	private final class ContourAdapter extends ArrayAdapter {

		ContourAdapter(Context context, List list) {
			super(context, 0, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContourItem item;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_contour_item"), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
				item = new ContourItem();
				item.image = (MyImageView) convertView.findViewById(R.id(getContext(), "diy_contour_item_image"));
				item.loading = (ImageView) convertView.findViewById(R.id(getContext(), "diy_contour_item_loading"));
				((AnimationDrawable) item.loading.getBackground()).start();
				convertView.setTag(item);
			} else {
				item = (ContourItem) convertView.getTag();
			}
			ScreenAssembly assembly = (ScreenAssembly) getItem(position);
			// 本地有小图时用本地的，否则用网络地址
			String path = assembly.getSmallPicturePath(getContext());
			item.image.loadImage(new File(path).exists() ? path : assembly.getSmallPicture(getContext()));
			item.loading.setVisibility(View.GONE);
			return convertView;
		}
	}
}
