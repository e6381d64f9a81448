/*
 * Writes one edit to every group child listed under this applier's key in the editor's
 * groupedModules, which buildAttributeViews fills, and redraws the overlay after each child. The
 * map is read when the edit arrives, so it reflects the latest panel build.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.view.tools.anim.modules.BaseModule;

import java.util.ArrayList;
import java.util.Iterator;

final class GroupAttributeApplier implements EditorBean {
    private final String key;
    private ModuleEditor editor;

    GroupAttributeApplier(ModuleEditor editor, String rawName) {
        this.editor = editor;
        this.key = rawName;
    }

    @Override
    public final void update(EditBean editBean) {
        ArrayList group = (ArrayList)this.editor.groupedModules
                .get(this.key);

        Iterator it = group.iterator();

        while (it.hasNext()) {
            BaseModule m = (BaseModule)it.next();

            m.setAttribute(editBean.getKey(), editBean.getValue());
            this.editor.canvas.invalidate();
        }
    }
}
