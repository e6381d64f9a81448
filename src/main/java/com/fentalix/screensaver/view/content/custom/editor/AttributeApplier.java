/*
 * Writes each edit's key and value to the module the editor holds when the edit arrives, so a
 * module must be held at that moment.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;

final class AttributeApplier implements EditorBean {
    private ModuleEditor editor;

    AttributeApplier(ModuleEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void update(EditBean editBean) {
        this.editor.module.setAttribute(editBean.getKey(), editBean.getValue());
    }
}
