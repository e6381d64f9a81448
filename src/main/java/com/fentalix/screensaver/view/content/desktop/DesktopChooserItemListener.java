package com.fentalix.screensaver.view.content.desktop;

import android.view.View;
import android.widget.LinearLayout;

import com.lf.view.tools.settings.RadioButtonModule;

final class DesktopChooserItemListener implements View.OnClickListener {
    private DesktopChooserDialog dialog;
    private final RadioButtonModule button;
    
    DesktopChooserItemListener(DesktopChooserDialog desktopDialog, RadioButtonModule module) {
	dialog = desktopDialog;
	button = module;
    }
    
    @Override
    public final void onClick(View v) {
	// Single choice is enforced by hand because the buttons sit inside row layouts, not directly
	// in the RadioGroup. Every other row's first child is unchecked.
	button.setChecked(true);
	dialog.selectedIndex = button.getId();
	int i = 0;
	while (i < dialog.radioGroup.getChildCount()) {
	    if (((LinearLayout) dialog.radioGroup.getChildAt(i)).getChildAt(0).getId() != button.getId()) {
		((RadioButtonModule) ((LinearLayout) dialog.radioGroup.getChildAt(i)).getChildAt(0)).setChecked(false);
	    }
	    i++;
	}
    }
}
