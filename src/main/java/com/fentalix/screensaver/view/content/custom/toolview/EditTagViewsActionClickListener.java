package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

final class EditTagViewsActionClickListener implements View.OnClickListener  {
    
    private EditTagViews tagViews;

    EditTagViewsActionClickListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onClick(View view) {
	// Reloads currentType, not the selectedType used by the other listeners.
	tagViews.loadResources(tagViews.currentType);
    }
}
