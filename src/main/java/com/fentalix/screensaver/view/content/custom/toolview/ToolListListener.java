/*
 * Drives the font editor's horizontal grid. Scrolling right shows the more button. At the right
 * end the button is either hidden, when everything is loaded, or the next page is requested.
 * Tapping an item downloads a font that is not yet downloaded, asking first unless the saved flag
 * says not to, or loads a font that is already downloaded.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.GridListener;

import java.util.ArrayList;

final class ToolListListener implements GridListener {
    final FontAttributeEditor owner;

    ToolListListener(FontAttributeEditor fontAttributeEditor) {
        owner = fontAttributeEditor;
    }

    @Override
    public final void onGridScrolled(int lastX, int nowX) {
        if (owner.fontGridView != null) {
            if (nowX > lastX) {// 向右滑动
                owner.moreButton.setVisibility(View.VISIBLE);
            }
            // The end counts only when grid width plus lastX exactly equals the first child's
            // width, for example 360 + 540 for a 900-wide row. Nothing is requested while a load
            // is in progress.
            if (owner.fontGridView.getWidth() + lastX == owner.fontGridView.getChildAt(0).getWidth() && !owner.loading) {
                if (owner.loaded) {// 如果资源全部加载完毕则直接隐藏更多按钮
                    owner.moreButton.setVisibility(View.GONE);
                } else {// 如果未全部加载完毕则加载更多数据
                    owner.loadMoreFonts();
                }
            }
        }
    }

    @Override
    public final void onGridItemClick(AdapterView parent, View view, int position, long id) {
        ArrayList<ScreenAssembly> list;
        if (owner.online) {
            AssemblyDownloader.getInstance();
            // Both lists come from the cache under the key "13". Which one is used depends on
            // owner.online.
            list = AssemblyCache.getInstance().getOnlineAssemblies("13");
        } else {
            AssemblyDownloader.getInstance();
            list = AssemblyCache.getInstance().getLocalAssemblies("13");
        }
        // Taps past the end of the current list are ignored.
        if (position < list.size()) {// 防止点击错误
            SharedPreferences pf = owner.getContext().getSharedPreferences("sp_diy", android.content.Context.MODE_PRIVATE);
            ScreenAssembly item = list.get(position);
            // getDownloadStatus() must not be null, since equals is called on it.
            if (!item.getDownloadStatus().equals("downloaded")) {// 没下载则下载
                // When "sp_netjudge_nomore" is stored as true the download starts at once;
                // otherwise downloadWithNetworkCheck gets the preferences.
                if (pf.getBoolean("sp_netjudge_nomore", false))
                    FontAttributeEditor.startDownload(owner, item);
                else
                    FontAttributeEditor.downloadWithNetworkCheck(owner, item, pf);

            } else {// 加载字体并刷新界面
                Toast.makeText(owner.getContext(), R.string(owner.getContext(), "toast_diy_loading_font"), Toast.LENGTH_SHORT).show();

                ItemLoadCallback eventback = new ItemLoadCallback(this);

                owner.loadFontWithCallback(eventback, item);
            }
        }
    }
}
