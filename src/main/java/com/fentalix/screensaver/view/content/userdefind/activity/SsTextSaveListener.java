/*
 * Save handler for the single-text editor. It copies the typed text into the owner's customText
 * and hides the edit layer and the soft keyboard. It restyles textModuleView with the owner's text
 * color, shadow color and shadow size. It then applies the owner's screen assembly to the common
 * resource and applies that resource through a new ScreenMainResourceCenter.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.tool.R;

/**
 * 
 * 类描述：编辑文字后点击保存，将编辑好的内容展示到界面
 * 
 */
final class SsTextSaveListener implements View.OnClickListener {

	SsTextSaveListener(EditSSText editSSText) {
		this.owner = editSSText;
	}

	private EditSSText owner;

	@Override
	public final void onClick(View view) {
		final EditText normalEditText = (EditText) owner.mNormalTextView.findViewById(R.id(owner.context,
				"userdefind_edit_text_normal"));
		// Unlike the password, speech and line save listeners, an empty field is kept as an empty
		// string, with no hint fallback.
		String noramlText = normalEditText.getText().toString();
		owner.customText.setShowText(noramlText);
		owner.mNormalTextView.setVisibility(View.GONE);
		// 编辑文字后点击保存，将编辑好的内容展示到界面
		InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// 隐藏软键盘
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		// Styling runs after the text is set and before the assembly and resource are applied.
		owner.textModuleView.setTextStyle(owner.textColor, owner.shadowColor, owner.shadowSize);
		AssemblyDownloader.getInstance();
		AssemblyDownloader.getInstance().applyAssembly(owner.getCommonResource(), owner.screenAssembly);
		new ScreenMainResourceCenter(owner).applyResource(owner, owner.getCommonResource(), true);
	}

}
