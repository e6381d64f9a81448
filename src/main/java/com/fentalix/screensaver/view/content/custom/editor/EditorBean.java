package com.fentalix.screensaver.view.content.custom.editor;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;

/**
 * Told when an attribute editor changed its bean's value.
 */
public interface EditorBean {
    void update(EditBean bean);
}
