/*
 * Maps an EditBean's type string to the matching attribute editor view, built from the bean, the
 * parent EditorBean and the context. Each call builds a new view.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Context;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.toolview.AlphaAttributeEditor;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.screensaver.view.content.custom.toolview.ColorEditView;
import com.fentalix.screensaver.view.content.custom.toolview.FontAttributeEditor;
import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;
import com.fentalix.screensaver.view.content.custom.toolview.PhotoAttributeEditor;
import com.fentalix.screensaver.view.content.custom.toolview.SizeAttributeEditor;
import com.fentalix.screensaver.view.content.custom.toolview.TextContentAttributeEditor;
import com.fentalix.screensaver.view.content.custom.toolview.TimeEditView;

public final class ToolViewFactory {

	/**
	 * Types are compared with equals in a fixed chain. color_alpha is its own key and never
	 * reaches ColorEditView, because equals needs an exact match.
	 */
	public static BaseToolView createToolView(Context context, EditBean bean, EditorBean parent) {
	    // Stays null for "ring" and for any type not listed, so callers must handle a null view.
	    BaseToolView view = null;
	    
	    if (bean.getType().equals("color")) {
	        view = new ColorEditView(bean, parent, context);
	    } else if (bean.getType().equals("size")) {
	        view = new SizeAttributeEditor(bean, parent, context);
	    } else if (bean.getType().equals("ring")) {
	        // "ring" 没有对应的编辑视图
	    } else if (bean.getType().equals("photo")) {
	        view = new PhotoAttributeEditor(bean, parent, context);
	    } else if (bean.getType().equals("text")) {
	        view = new TextContentAttributeEditor(bean, parent, context);
	    } else if (bean.getType().equals("fonts")) {
	        view = new FontAttributeEditor(bean, parent, context);
	    } else if (bean.getType().equals("date")) {
	        view = new TimeEditView(bean, parent, context);
	    } else if (bean.getType().equals("nine_lock")) {
	        view = new NineLockViewEditor(bean, parent, context);
	    } else if (bean.getType().equals("password_lock")) {
	        view = new ImagesNumberLockEditor(bean, parent, context);
	    } else if (bean.getType().equals("color_alpha")) {
	        view = new AlphaAttributeEditor(bean, parent, context);
	    }
	    
	    return view;
	}
}
