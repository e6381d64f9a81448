package com.fentalix.screensaver.view.content.custom.editor;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread after show to open the soft keyboard for nameInput.
 */
final class ShowKeyboardTask extends TimerTask{

	private UploadNameDialog owner;

	ShowKeyboardTask(UploadNameDialog owner){
		this.owner = owner;
	}

	public final void run(){
		((InputMethodManager)this.owner.nameInput.getContext().getSystemService("input_method")).showSoftInput(this.owner.nameInput, 0);
	}
}
