package com.fentalix.screensaver.view.content.desktop;

import android.view.View;
import android.widget.LinearLayout;

import com.lf.view.tools.settings.RadioButtonModule;

final class DesktopChooserRowListener implements View.OnClickListener {
    private DesktopChooserDialog dialog;
    private final LinearLayout row;
    
    DesktopChooserRowListener(DesktopChooserDialog desktopDialog, LinearLayout layout) {
	dialog = desktopDialog;
	row = layout;
    }
    
    @Override
    public final void onClick(View v) {
	((RadioButtonModule) row.getChildAt(0)).setChecked(true);
	// Same as tapping the button itself. Row ids equal button ids, so either listener yields the
	// same selectedIndex.
	dialog.selectedIndex = row.getId();
	int i = 0;
	while (i < dialog.radioGroup.getChildCount()) {
	    if (((LinearLayout) dialog.radioGroup.getChildAt(i)).getId() != row.getId()) {
		((RadioButtonModule) ((LinearLayout) dialog.radioGroup.getChildAt(i)).getChildAt(0)).setChecked(false);
	    }
	    i++;
	}
    }
}
