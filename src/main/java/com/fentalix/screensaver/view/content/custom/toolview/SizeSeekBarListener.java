/*
 * Copies every seek bar change, whether from the user or from code, into the size editor's bean as
 * a decimal string and refreshes the editor; touch start and stop do nothing.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;
import android.widget.SeekBar;

final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener{
	private SizeAttributeEditor sizeEditor;

	SizeSeekBarListener(SizeAttributeEditor sizeAttributeEditor) {
		this.sizeEditor = sizeAttributeEditor;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		this.sizeEditor.getBean().setValue(Integer.toString(progress));
		Log.d("zzqceshi","光晕大小传值--->" + Integer.toString(progress));
		this.sizeEditor.refresh();
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {	
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
