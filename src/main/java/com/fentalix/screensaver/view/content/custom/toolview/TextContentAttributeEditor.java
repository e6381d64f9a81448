/*
 * Offers an edit box for the bean's text. TextContentWatcher writes each edit back to the bean,
 * and TextContentFocusListener hides the soft keyboard on focus changes.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.tool.R;

public final class TextContentAttributeEditor extends BaseToolView  {

	private View contentView;
	
	public TextContentAttributeEditor(EditBean item, EditorBean list,
			Context adpter) {
		super(item, list,adpter);
		contentView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(),"layout_diy_textcontent"), null);
		
		EditText textContent = (EditText)contentView.findViewById(R.id(getContext(),"diy_text_content"));
		textContent.setHintTextColor(getContext().getResources().getColor(R.color(getContext(),"color_text_6")));
		// The check below uses contains. TextContentWatcher's fallback for an emptied field
		// contains the same marker, so a cleared text reopens as an empty box showing the hint.
		Log.d("TextContentAttributeEditor","getEditorBean().getValue()--->" + getBean().getValue());
		// the default placeholder text is shown only as a hint, not as content
		if(getBean().getValue() == null || getBean().getValue().contains("自定义文字")){
			textContent.setHint("点击编辑文字");
		}else{
			textContent.setHint("点击编辑文字");
			textContent.setText(getBean().getValue());
		}
		
		// The watcher is added after the initial setText, so filling the box does not write back
		// to the bean or trigger a refresh.
		textContent.addTextChangedListener(new TextContentWatcher(this, textContent));
		textContent.setFocusable(true);
		textContent.setFocusableInTouchMode(true);
		textContent.setOnFocusChangeListener(new TextContentFocusListener(this));
	}

	@Override
	public void init() {
		setType(1);
	}

	@Override
	public View getView() {
		return contentView;
	}

	@Override
	public int getHeight() {
		return ScreenResourceManager.dpToPx(getContext(), (float) 40);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public void bind() {
	}

}
