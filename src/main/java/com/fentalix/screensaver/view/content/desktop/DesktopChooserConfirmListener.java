package com.fentalix.screensaver.view.content.desktop;

import android.view.View;

final class DesktopChooserConfirmListener implements View.OnClickListener {
    private DesktopChooserDialog dialog;
    
    DesktopChooserConfirmListener(DesktopChooserDialog desktopDialog) {
	dialog = desktopDialog;
    }
    
    @Override
    public final void onClick(View v) {
	// saveSelection dismisses only when a valid row is selected.
	dialog.saveSelection();
    }
}
