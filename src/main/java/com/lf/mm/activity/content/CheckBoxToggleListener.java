/*
 * Flips the given check box whenever the view this listener is attached to is clicked, so a tap on
 * a label or row toggles the box; the activity argument is not kept.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.CheckBox;

final class CheckBoxToggleListener implements View.OnClickListener {
	private final CheckBox checkBox;

	CheckBoxToggleListener(TaskActivity taskActivity, CheckBox checkBox) {

		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		checkBox.toggle();
	}

}
