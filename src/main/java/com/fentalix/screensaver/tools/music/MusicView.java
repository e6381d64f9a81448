package com.fentalix.screensaver.tools.music;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Music controls of the lock-screen tool bar: the song title and previous, play/pause and next.
 */
public final class MusicView implements View.OnClickListener {
	private LinearLayout view;
	private TextView titleView;
	private Button previousButton;
	private Button playButton;
	private Button nextButton;
	private MusicPlayerManager manager;

	public MusicView(Context context) {
		manager = MusicPlayerManager.getInstance(context);
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setSingleLine(true);
		view.addView(titleView);
		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		previousButton = addButton(context, buttons, "上一首");
		playButton = addButton(context, buttons, "播放");
		nextButton = addButton(context, buttons, "下一首");
		view.addView(buttons);
		refresh();
	}

	private Button addButton(Context context, LinearLayout parent, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(this);
		parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void refresh() {
		titleView.setText(manager.getTitle());
		playButton.setText(manager.isPlaying() ? "暂停" : "播放");
	}

	@Override
	public void onClick(View v) {
		if (v == previousButton) {
			manager.previous();
		} else if (v == playButton) {
			manager.playOrPause();
		} else if (v == nextButton) {
			manager.next();
		}
		refresh();
	}

	public View getView() {
		return view;
	}

	public void release() {
		previousButton.setOnClickListener(null);
		playButton.setOnClickListener(null);
		nextButton.setOnClickListener(null);
	}
}
