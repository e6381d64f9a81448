/*
 * After each edit, stores the field's text in the editor's bean, or a fixed default when the field
 * is empty, then refreshes the editor.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

final class TextContentWatcher implements TextWatcher{
	private final EditText textField;
	private TextContentAttributeEditor te;
	
	
	TextContentWatcher(TextContentAttributeEditor te,EditText textContent){
		this.te = te;
		this.textField = textContent;
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.d("TextContentAttributeEditor","textContent.getText().toString()--->" + textField.getText().toString());
		// An emptied field stores the default, which contains the marker
		// TextContentAttributeEditor checks, so the next editor shows the field empty with its
		// hint.
		if(textField.getText().toString() != null && textField.getText().toString().length() > 0){
			te.getBean().setValue(textField.getText().toString());
			Log.d("TextContentAttributeEditor","111");
		}else{
			te.getBean().setValue("这是自定义文字");
			Log.d("TextContentAttributeEditor","222");
		}
		this.te.refresh();
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

}
