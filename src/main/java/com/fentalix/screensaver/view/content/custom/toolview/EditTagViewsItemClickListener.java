package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class EditTagViewsItemClickListener implements AdapterView.OnItemClickListener {
    
    private EditTagViews tagViews;

    EditTagViewsItemClickListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
	// Each row holds four cells; the last touch X picks the column
	int column = 0;
	// With screenWidth 1080, X below 270 is column 0, below 540 column 1, below 810 column 2,
	// otherwise column 3.
	if (tagViews.unusedCountE < tagViews.screenWidth / 4)
	    column = 0;
	else if (tagViews.unusedCountE < (tagViews.screenWidth << 1) / 4)
	    column = 1;
	else if (tagViews.unusedCountE < (tagViews.screenWidth * 3) / 4)
	    column = 2;
	else
	    column = 3;
	// Clicks are ignored once the selected type already has an entry in selectedAssemblies.
	if (tagViews.selectedAssemblies.containsValue(tagViews.selectedType.getId())) {
	    return;
	}
	ResourceListAdapter wrappedAdapter;
	// A list with headers or footers wraps its adapter, so it is unwrapped before the cast.
	if (tagViews.resourceList.getAdapter() instanceof HeaderViewListAdapter) {
	    wrappedAdapter = (ResourceListAdapter) ((HeaderViewListAdapter) tagViews.resourceList.getAdapter()).getWrappedAdapter();
	} else {
	    wrappedAdapter = (ResourceListAdapter) tagViews.resourceList.getAdapter();
	}
	ScreenAssembly assembly = null;
	if (wrappedAdapter.hasAssetDirectory()) {
	    // The first cell is taken by the extra entry, so item indexes shift by one
	    if (position * 4 + column - 1 >= wrappedAdapter.getItemTotal())
		return;
	    if (tagViews.dataSource != null) {
		if ((position == 0) && (column == 0)) {
		    tagViews.dataSource.applyLocalAssembly(tagViews.selectedType);
		    return;
		}
		// Row 1, column 2 maps to item 1*4+2-1 = 5.
		assembly = (ScreenAssembly) wrappedAdapter.getItem(position * 4 + column - 1);
	    }
	} else {
	    if (position * 4 + column >= wrappedAdapter.getItemTotal())
		return;
	    if (tagViews.dataSource != null)
		assembly = (ScreenAssembly) wrappedAdapter.getItem(position * 4 + column);
	}
	// assembly stays null when dataSource is null, and selectAssembly is still called.
	EditTagViews.selectAssembly(tagViews, assembly, null, wrappedAdapter);
    }
}
