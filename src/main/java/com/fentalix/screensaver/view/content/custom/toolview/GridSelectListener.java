package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.view.tools.view.GridListener;

/**
 * Tag grid of EditTagViews: a tapped tag selects its type and shows its resources.
 */
final class GridSelectListener implements GridListener {

    private EditTagViews tagViews;

    GridSelectListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onGridScrolled(int curIndex, int lastIndex) {
    }

    @Override
    public final void onGridItemClick(AdapterView gridView, View view, int position, long id) {
	// The grid's adapter holds the same list as allTypes, in the same order.
	CustomAssemblyType type = (CustomAssemblyType) gridView.getAdapter().getItem(position);
	tagViews.selectTypeById(type.getId());
    }
}
