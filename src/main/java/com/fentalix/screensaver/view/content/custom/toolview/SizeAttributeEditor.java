/*
 * Shows the bean's name beside a seek bar whose position is the bean's value read as an integer;
 * SizeSeekBarListener writes each new position back to the bean.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.tool.R;

public final class SizeAttributeEditor extends BaseToolView {

	
	private View seekBarView;
	
	public SizeAttributeEditor(EditBean item, EditorBean list, Context adpter) {
		super(item, list, adpter);
		
		seekBarView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(),"layout_diy_size_seekbar"), null);
		TextView seekbarText = (TextView)seekBarView.findViewById(R.id(getContext(),"diy_size_bar_text"));
		seekbarText.setText(getBean().getName());
		SeekBar seekBar = (SeekBar)seekBarView.findViewById(R.id(getContext(),"diy_size_seekbar"));
		seekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));
		// The listener is attached before the initial position is set. If the stored value differs
		// from the bar's current progress, the listener therefore writes it back and refreshes at
		// once. A value that is not an integer makes parseInt throw NumberFormatException, and the
		// editor is not built.
		seekBar.setProgress(Integer.parseInt(getBean().getValue()));
		Log.d("zzqceshi","光晕大小一开始的值-->" + Integer.parseInt(getBean().getValue()));
	}

	@Override
	public void init() {
		setType(41);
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
