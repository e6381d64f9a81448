/*
 * Before each layout or update, this HorizontalDoubleGridView sets its container's width to fit
 * the adapter's items, padding the item count up to a multiple of four.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

public class FullHorGrid extends HorizontalDoubleGridView {

	public FullHorGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Rounds the count up to a multiple of four, subtracts one and divides by the third argument
	 * (both callers pass the column count). The width is then columns times (width plus spacing)
	 * less one space: 5 items and 1 column give 7, so 8 columns and 8 * (space + itemWidth) -
	 * space.
	 */
	private void updateWidth(ArrayAdapter adapter, int itemWidth, int itemHeight) {
		int count = adapter.getCount();
		switch (adapter.getCount() % 4) {
		case 1:
			count += 3;
			break;
		case 2:
			count += 2;
			break;
		case 3:
			count += 1;
			break;
		default:
			break;
		}
		count -= 1;
		int itemSpace = ScreenResourceManager
				.dpToPx(getContext(), horSpacing);
		count = (count / itemHeight + 1) * (itemSpace + itemWidth) - itemSpace;
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.container
				.getLayoutParams();
		params.width = count;
		this.container.setLayoutParams(params);
		invalidate();
	}

	@Override
	public final void layoutGrid(ArrayAdapter adapter, int itemWidth,
			int itemHeight, int columns) {
		// The container width is set before the superclass lays out the items.
		updateWidth(adapter, itemWidth, columns);
		super.layoutGrid(adapter, itemWidth, itemHeight, columns);
	}

	@Override
	public final void updateLayout(ArrayAdapter adapter, int itemWidth,
			int itemHeight, int columns) {
		updateWidth(adapter, itemWidth, columns);
		super.updateLayout(adapter, itemWidth, itemHeight, columns);
	}

}
