/*
 * Handles the first load of online font assemblies. On success it lays out the grid and shows the
 * more button only when the content is wider than the grid; otherwise it hides the button and
 * tells the adapter everything is loaded. A download or server error shows the tap-to-load prompt.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class ServerLoadListener extends DownloadListener {
    private FontAttributeEditor panel;
    private final ArrayList<ScreenAssembly> list;

    ServerLoadListener(FontAttributeEditor tool, ArrayList<ScreenAssembly> result) {
        panel = tool;
        list = result;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onResult(String operate, String result) {
        if (panel.fontGridView != null) {
            if (result.equals("success")) {
                panel.fontGridView.layoutGrid(panel.fontAdapter, panel.imageWidth, panel.imageHeight, 1);
                // The width is n images plus n-1 gaps. Two images of 100 with a gap of 10 give
                // 210, which fits a 360 grid.
                if (panel.imageWidth * list.size() + panel.fontGridView.getHorSpacing()
                        * (list.size() - 1) < panel.fontGridView.getWidth()) {
                    panel.moreButton.setVisibility(View.GONE);
                    panel.fontAdapter.onAllLoaded();
                } else {
                    panel.moreButton.setVisibility(View.VISIBLE);
                }
            } else if (result.equals("download_err")
                    || result.equals("server_err")) {
                panel.refreshView.setText("点击加载数据");
                panel.refreshView.setVisibility(View.VISIBLE);
            }
        }
    }
}
