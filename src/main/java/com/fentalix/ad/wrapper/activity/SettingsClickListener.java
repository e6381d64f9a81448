package com.fentalix.ad.wrapper.activity;

import android.app.Dialog;
import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	private SettingsOpener opener;
	private final Dialog dialog;

	SettingsClickListener(SettingsOpener opener, Dialog dialog) {
		this.opener = opener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		opener.open();
	}
}
