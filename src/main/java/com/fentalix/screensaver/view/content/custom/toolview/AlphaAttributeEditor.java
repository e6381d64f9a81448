package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.tool.R;

/**
 * 透明度编辑：0到255的拖动条
 */
public final class AlphaAttributeEditor extends BaseToolView implements SeekBar.OnSeekBarChangeListener {

	private View seekBarView;

	/**
	 * The bean value must be an integer string, or parseInt throws NumberFormatException.
	 */
	public AlphaAttributeEditor(EditBean item, EditorBean list, Context context) {
		super(item, list, context);
		seekBarView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_size_seekbar"), null);
		TextView seekbarText = (TextView) seekBarView.findViewById(R.id(getContext(), "diy_size_bar_text"));
		seekbarText.setText(getBean().getName());
		SeekBar seekBar = (SeekBar) seekBarView.findViewById(R.id(getContext(), "diy_size_seekbar"));
		seekBar.setMax(255);
		seekBar.setProgress(Integer.parseInt(getBean().getValue()));
		seekBar.setOnSeekBarChangeListener(this);
	}

	@Override
	public void init() {
		setType(51);
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		getBean().setValue(Integer.toString(progress));
		refresh();
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public View getView() {
		return seekBarView;
	}

	@Override
	public int getHeight() {
		return ScreenResourceManager.dpToPx(getContext(), (float) 23);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public void bind() {
	}
}
