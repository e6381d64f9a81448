/*
 * Wraps one GridView in a horizontally scrolling container and makes the grid wide enough for
 * every column, so items can be swiped sideways in a fixed number of rows. layoutGrid and
 * updateLayout derive the column count and the grid's pixel size from item count, item size and
 * row count. computeWidth gives the same width without touching the grid. Item clicks and
 * horizontal scroll offsets go to one GridListener.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

public class HorizontalDoubleGridView extends HorizontalScrollView implements AdapterView.OnItemClickListener
{
    protected LinearLayout container;
    /**
     * Horizontal spacing between columns in dp, converted to pixels wherever it is used.
     */
    protected int horSpacing = 1;
    private GridView grid;
    private GridListener listener;
    
	public HorizontalDoubleGridView(Context context) {
		super(context);
		setupViews();
		this.setHorizontalFadingEdgeEnabled(false);
		this.setHorizontalScrollBarEnabled(false);
	}

	public HorizontalDoubleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read from the attribute set without a namespace, keeping 1 dp when absent; attrs must
		// not be null here.
		horSpacing = attrs.getAttributeIntValue(null, "custom_hor_spacing", horSpacing);
		setupViews();
		this.setHorizontalFadingEdgeEnabled(false);
	}

	private void setupViews(){
		container = new LinearLayout(getContext());
		container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.HORIZONTAL);
		if(grid == null){
			grid = new GridView(getContext());
		}
		this.grid = grid;
		this.grid.setHorizontalSpacing(ScreenResourceManager.dpToPx(getContext(), horSpacing));
		this.grid.setVerticalSpacing(ScreenResourceManager.dpToPx(getContext(), 10));
		this.grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		this.grid.setOnItemClickListener(this);
		container.addView(grid);
		this.addView(container);
	}

	/**
	 * 获取GRIDVIEW 横向间距(像素)
	 */
	public final int getHorSpacing(){
		return ScreenResourceManager.dpToPx(getContext(), horSpacing);
	}

	public final int computeWidth(ArrayAdapter adapter, int width, int rows){
		// Returns 1 for a null or empty adapter, not 0.
		if (adapter == null || adapter.getCount() == 0)
			return 1;

		// Columns are the item count divided by rows, rounded up; width is columns times item
		// width plus spacing, minus one trailing spacing. Example: 7 items, 2 rows, width 100 and
		// spacing 2 px give 4 * 102 - 2 = 406. rows must be positive.
		return ((adapter.getCount() - 1) / rows + 1) * (width + ScreenResourceManager.dpToPx(getContext(), horSpacing)) - ScreenResourceManager.dpToPx(getContext(), horSpacing);
	}

	public void layoutGrid(ArrayAdapter adapter, int width, int height, int rows){
		if (adapter == null || adapter.getCount() == 0)
			return;

		int totalWidth = ((adapter.getCount() -1) / rows + 1) * (width + ScreenResourceManager.dpToPx(getContext(), horSpacing)) 
				- ScreenResourceManager.dpToPx(getContext(), horSpacing);
		// Rows are stacked with a 10 dp gap, the vertical spacing set in setupViews.
		int totalheight = height * rows + (rows -1) * ScreenResourceManager.dpToPx(getContext(), 10);
		// Both branches round up; 7 items in 2 rows give 4 columns.
		if (adapter.getCount() % rows == 0)
			grid.setNumColumns(adapter.getCount() / rows);
		else {
			grid.setNumColumns(adapter.getCount() / rows + 1);
		}
		grid.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalheight));
		
		grid.setAdapter(adapter);
		this.invalidate();
	}

	public final void setListener(GridListener listener){
		this.listener = listener;
	}


	/**
	 * Needs an adapter already set by layoutGrid or updateLayout.
	 */
	public final void refresh(){
		((ArrayAdapter)grid.getAdapter()).notifyDataSetChanged();
	}

	public void updateLayout(ArrayAdapter adapter, int width, int height, int rows){
		// Only a different adapter is installed; the same or a null one just refreshes the current
		// data. A null or empty argument then leaves the grid size unchanged.
		if (adapter != null && adapter != grid.getAdapter())
			grid.setAdapter(adapter);
		else if (grid.getAdapter() != null)
			((ArrayAdapter)grid.getAdapter()).notifyDataSetChanged();
		if (adapter == null || adapter.getCount() == 0)
			return;
		
		int totalWidth = ((adapter.getCount() -1) / rows + 1) * (width + ScreenResourceManager.dpToPx(getContext(), horSpacing)) 
				- ScreenResourceManager.dpToPx(getContext(), horSpacing);
		int totalheight = height * rows + (rows -1) * ScreenResourceManager.dpToPx(getContext(), 10);
		if (adapter.getCount() % rows == 0)
			grid.setNumColumns(adapter.getCount() / rows);
		else {
			grid.setNumColumns(adapter.getCount() / rows + 1);
		}
		grid.setLayoutParams(new LinearLayout.LayoutParams(totalWidth, totalheight));
	}


	public final GridView getGrid() {
		return grid;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listener != null)
			listener.onGridItemClick(parent, view, position, id);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Passes the new and previous horizontal scroll offsets in pixels as curIndex and
		// lastIndex.
		if(this.listener!=null)
			listener.onGridScrolled(l, oldl);
	}
}
