package com.fentalix.view.tools.help;

import android.widget.TextView;

/**
 * Views of one row of the help list.
 */
final class ViewHolder {
	TextView questionContent;

	ViewHolder(HelpAdapter adapter) {
	}
}
