/*
 * Updates the plug-in install UI by message code: 1 resets progress to 0%, 2 shows a percentage, 3
 * shows the player-name label and re-enables the install layout, 5 shows a fixed prompt, and 4
 * re-enables it and toasts a failure.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.tool.R;

final class MusicPlugInHandler extends Handler {
	private MusicPlugIn plugIn;

	MusicPlugInHandler(MusicPlugIn plugIn) {
		this.plugIn = plugIn;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 1:
				plugIn.installText.setText("0%");
				break;
			case 2:
				// obj must be an Integer, so 42 shows as "42%"; a null or other type throws.
				int percent = ((Integer) message.obj).intValue();
				plugIn.installText.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
				break;
			case 3:
				String template = plugIn.getResources().getString(R.string(plugIn, "music_choose_btn2"));
				// Without a player name the label keeps its previous text.
				if (plugIn.playerName != null) {
					plugIn.installText.setText(String.format(template, new Object[] { plugIn.playerName }));
				}
				if (plugIn.installLayout != null) {
					plugIn.installLayout.setEnabled(true);
				}
				break;
			case 5:
				plugIn.installText.setText("点击继续");
				break;
			case 4:
				if (plugIn.installLayout != null) {
					plugIn.installLayout.setEnabled(true);
				}
				Toast.makeText(plugIn, plugIn.getString(R.string(plugIn, "music_plug_in_fail")), Toast.LENGTH_LONG).show();
				break;
		}
	}
}
