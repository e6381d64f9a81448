package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.lf.tools.log.LogRecordManager;

final class EditTagViewsConfirmClickListener implements View.OnClickListener {
    
    private EditTagViews tagViews;

    EditTagViewsConfirmClickListener(EditTagViews views) {
	tagViews = views;
    }

    @Override
    public final void onClick(View view) {
	// Taps that RapidCallGuard flags as rapid are dropped, so onConfirm does not fire twice.
	if ((!LogRecordManager.isRapidCall()) && (tagViews.dataSource != null)) {
	    tagViews.dataSource.onSave();
	}
    }
}
