/*
 * Stores a picked colour in the colour editor's bean and pushes the bean.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

/**
 * 选择颜色后的更新回调
 */
final class ColorChangeListener implements
        com.fentalix.screensaver.view.content.userdefind.listener.ColorChangeListener {
    private ColorEditView owner;

    ColorChangeListener(ColorEditView colorEditView) {
        owner = colorEditView;
    }

    @Override
    public final void onColorChanged(int co) {
        // Stored as lowercase hex with no "#", so 0xFFFF0000 becomes "ffff0000".
        owner.getBean().setValue(Integer.toHexString(co));
        owner.refresh();
    }
}
