/*
 * Name dialog used when saving a new DIY. A valid name triggers the save through
 * RenameSaveCallback; an invalid one shows a toast and keeps the dialog open. owner.owner is the
 * ScreenEditor behind the callback object.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Context;
import android.widget.Toast;

import com.fentalix.view.tools.anim.modules.BaseModule;
import com.fentalix.view.tools.anim.modules.tool.ModuleFileUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NameInputListener extends UploadNameDialog {
	final EditorCallbackImpl owner;
	
	NameInputListener(EditorCallbackImpl owner, Context context){
		super(context);
		this.owner = owner;
	}

	 @Override
	 public final void onUpload(String name) {
		 // Accepts one or more ASCII letters, digits or CJK ideographs in U+4E00–U+9FA5. For
		 // example, "主题01" passes, while "my theme" (it has a space) and an empty name fail.
		 Pattern p = Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]+$");
		 Matcher m = p.matcher(name);
		 if(m.matches()){
             owner.owner.showWaitDialog();
             owner.owner.waitDialog.show();
             for(BaseModule moduleItem:(ArrayList<BaseModule>) owner.owner.modules.getModules()){
             	moduleItem.reset();
             }
             ModuleFileUtil.saveModuleAsync(name, owner.owner.context, owner.owner.path,
                     owner.owner.title, owner.owner.modules.getModules(),owner.owner.moduleParams,
                     owner.owner.captureView(owner.owner.previewView), new RenameSaveCallback(this));
             dismiss();
		 }else{
           Toast.makeText(owner.owner.context, "含有非法字符，请重输", Toast.LENGTH_SHORT).show();
		 }
     }
}
