/*
 * Finishes a font load that started after a download. When ready it pushes the bean and redraws
 * the grid. When skipped it only redraws the grid.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

final class FontLoadCallback implements FontItemHolder {
    private FontDownloadListener parent;

    FontLoadCallback(FontDownloadListener fontDownloadListener) {
        parent = fontDownloadListener;
    }

    @Override
    public final void onReady() {
        // Does nothing once the editor's grid is null.
        if (parent.panel.fontGridView != null) {
            parent.panel.refresh();
            parent.panel.fontGridView.refresh();
        }
    }

    @Override
    public final void onSkip() {
        if (parent.panel.fontGridView != null) {
            parent.panel.fontGridView.refresh();
        }
    }

}
