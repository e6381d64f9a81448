package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.view.tools.view.gridview.PointGridAdapter;

/**
 * Keeps the point indicator of a {@link HorizontalGridViewPoint} in sync with
 * its scroll offset and forwards item clicks.
 */
final class PointGridListener implements GridListener {
	/**
	 * The view whose point grid is updated and whose index listener gets the clicks.
	 */
	private HorizontalGridViewPoint owner;

	PointGridListener(HorizontalGridViewPoint owner) {
		this.owner = owner;
	}

	@Override
	public final void onGridScrolled(int start, int target) {
		if (start == target) {
			// nothing moved, so the highlighted point stays the same
			return;
		}
		// Until the point grid and its adapter exist there is no indicator to update.
		if (owner.pointGrid == null || owner.pointGrid.getAdapter() == null) {
			return;
		}
		// page closest to the scroll offset; a quarter page counts as the next one
		int location = Math.abs(start / owner.width);
		// With width 400, start 850 gives 850 / 400 = 2 and a remainder of 50, which is under 100,
		// so location stays 2; start 950 leaves 150, so location becomes 3. A width of zero throws
		// ArithmeticException.
		if (Math.abs(start % owner.width) >= owner.width / 4) {
			location++;
		}

		PointGridAdapter adapter = (PointGridAdapter) owner.pointGrid
				.getAdapter();
		// Refresh only when the page really changes, so scrolling within one page causes no
		// redraw.
		if (location != adapter.getPosition()) {
			adapter.setPosition(location);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onGridItemClick(AdapterView parent, View view, int position,
			long id) {
		if (owner.listener != null) {
			owner.listener.onIndexChanged(position);
		}
	}

}
