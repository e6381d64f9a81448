package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;
import android.view.View;

final class EditTagViewsPanelClickListener implements View.OnClickListener {
    
    private EditTagViews tagViews;

    EditTagViewsPanelClickListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onClick(View view) {
	// Requests 20 assemblies for selectedType. The failure view is hidden and loading shown even
	// without a dataSource.
	if (tagViews.dataSource != null) {
	    tagViews.dataSource.loadMore(tagViews.selectedType, 20);
	    Log.d("EditTagViews", "222");
	}
	tagViews.loadFailView.setVisibility(View.GONE);
	tagViews.loadingView.setVisibility(View.VISIBLE);
    }
}
