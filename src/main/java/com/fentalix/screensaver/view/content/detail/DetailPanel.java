/*
 * A BaseDialog opened on the given context that adds nothing of its own.
 */
package com.fentalix.screensaver.view.content.detail;

import android.content.Context;

import com.fentalix.screensaver.view.content.view.BaseDialog;

final class DetailPanel extends BaseDialog {

	DetailPanel(BaseDetail detail, Context context) {
		super(context);
	}
}
