/*
 * Edit callback whose update ignores the bean it receives; ToolClickHandler hands it to the sound
 * editor.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;

final class NoopSelectCallback implements EditorBean {

    @Override
    public final void update(EditBean editBean) {
    }

    NoopSelectCallback(ToolClickHandler toolClickHandler) {
    }
}
