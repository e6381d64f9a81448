/*
 * A ListView that splits every row into equal vertical strips and reports which strip was tapped.
 * It also asks for more data when scrolling happens with the last item on screen. It listens to
 * its own touch, scroll, click and long-click events and keeps the last touch x for the click
 * handler.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class LoadNextListView extends ListView implements View.OnTouchListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener{
	
	private int columns ;
	private OnOffsetChangedListener itemRegionListener;
	private OnCycleListener loadMoreListener;
	private int lastTouchX;
	
	public LoadNextListView(Context context,AttributeSet attr){
		super(context, attr);
		columns = 3;
		this.setOnScrollListener(this);
		this.setOnItemClickListener(this);
		this.setOnTouchListener(this);
		this.setOnItemLongClickListener(this);
	}
	
	/**
	 * 将listview的一个条目按照列数划分区域
	 */
	public final void setColumns(int columns){
		this.columns = columns;
	}
	
	public final void setLoadMoreListener(OnCycleListener listener){
		this.loadMoreListener = listener;
	}

	/**
	 * 单击条目的某个区域时的监听
	 */
	public final void setItemRegionListener(OnOffsetChangedListener itemRegionListener){
		this.itemRegionListener = itemRegionListener;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> listView, View item, int position,
			long id) {
		for (int i = 0; i < columns; i ++){
			// Strip edges are exclusive: a 300 px row with 3 columns gives (0,100), (100,200) and
			// (200,300), so x 150 hits strip 1 and x exactly 100 hits none.
			int left = item.getWidth() * i /columns;
			int right = item.getWidth() * (i + 1) / columns;
			if (lastTouchX > left && lastTouchX < right && itemRegionListener != null){
				itemRegionListener.onOffsetChanged(i, position);
				break;
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> listView, View item,
			int position, long id) {
		for (int i = 0; i < columns; i ++){
			int left = item.getWidth() * i /columns;
			int right = item.getWidth() * (i + 1) / columns;
			if (lastTouchX > left && lastTouchX < right && itemRegionListener != null){
				break;
			}
		}
		// Consuming the long press means no item click follows it.
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		// Fires on every scroll state change while the last item is visible, so one scroll can
		// call onCycle more than once.
		if (listView.getLastVisiblePosition() == listView.getCount() - 1){
			if (loadMoreListener != null)
				loadMoreListener.onCycle();
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		lastTouchX = (int) event.getX();
		// Returns false so the list still handles the touch.
		return false;
	}
	

}
