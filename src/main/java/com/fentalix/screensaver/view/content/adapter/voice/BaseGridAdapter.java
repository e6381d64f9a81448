/*
 * Base ArrayAdapter that keeps the layout and loading options its grid subclasses read through
 * protected getters: column count, screen width, cell size, a load-more flag, a skip-thumbnails
 * flag and a current assembly that may be null. Subclasses set the cell size in their constructors
 * and use these values to count rows and bind views.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

public class BaseGridAdapter extends ArrayAdapter {

	/** 列数 */
	private int columns;
	/** 屏幕宽度 */
	private int screenWidth;
	/** 图片单个宽度 */
	private int cellWidth;
	/** 图片单个高度 */
	private int cellHeight;
	/** 显示更多 */
	private boolean loadMore = false;
	/** 不加载缩略图 */
	private boolean noImages = false;

	/** 组件 */
	private ScreenAssembly assembly;

	public BaseGridAdapter(Context context, ScreenAssembly assembly,
			List<?> objects, int columns) {
		super(context, 0, objects);
		this.assembly = assembly;
		this.columns = columns;
		// The context must be an Activity or this cast throws; the width is read only here, so
		// later display changes are not picked up.
		screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
	}

	/**
	 * One-way switch: nothing in this class clears it, and subclasses count rows differently once
	 * it is set.
	 */
	public final void enableLoadMore() {
		loadMore = true;
	}

	protected final void setCellWidth(int width) {
		cellWidth = width;
	}

	/**
	 * Component
	 */
	public final void setAssembly(ScreenAssembly assembly) {
		this.assembly = assembly;
	}

	/**
	 * 不加载缩略图
	 */
	public final void setNoImages(boolean noImages) {
		this.noImages = noImages;
	}

	protected final int getColumns() {
		return columns;
	}

	protected final void setCellHeight(int height) {
		cellHeight = height;
	}

	protected final boolean isNoImages() {
		return noImages;
	}

	protected final boolean isLoadMore() {
		return loadMore;
	}

	protected final ScreenAssembly getAssembly() {
		return assembly;
	}

	protected final int getScreenWidth() {
		return screenWidth;
	}

	protected final int getCellWidth() {
		return cellWidth;
	}

	protected final int getCellHeight() {
		return cellHeight;
	}

	/**
	 * 更新数据
	 */
	public void refresh() {
		// ScreenGridAdapter overrides this; the base version only asks attached views to rebind.
		notifyDataSetChanged();
	}
}
