package com.fentalix.screensaver.view.content.activity.edit;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

/**
 * Mirror of EditLockTabClickListener for the image tab: highlights the image button and shows the
 * image layer over the text layer.
 */
final class EditLockImageTabClickListener implements View.OnClickListener {

	private final Button imageButton;

	private final Button textButton;

	private final View imageLayer;

	private final View textLayer;

	EditLockImageTabClickListener(EditLockPreDrawListener listener, Button imageButton, Button textButton, View imageLayer, View textLayer) {
		this.imageButton = imageButton;
		this.textButton = textButton;
		this.imageLayer = imageLayer;
		this.textLayer = textLayer;
	}

	@Override
	public void onClick(View view) {
		imageButton.setTextColor(Color.parseColor("#62cf14"));
		textButton.setTextColor(Color.WHITE);
		if (imageLayer.getVisibility() != View.VISIBLE) {
			imageLayer.setVisibility(View.VISIBLE);
			textLayer.setVisibility(View.INVISIBLE);
		}
	}

}
