/*
 * Bridges DownloadManager callbacks back to an AdImageCache for one image index. Start, pause and
 * progress are ignored. Only the end callback can report, by posting the index to the cache's
 * handler, the same message the cache sends itself when the file already exists.
 */
package com.fentalix.entrance.tools;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadRequest;

import java.io.InputStream;

final class EntranceDownloadListener implements DownloadListener {
    private final int index;
    private AdImageCache owner;

    EntranceDownloadListener(AdImageCache cache, int imageIndex) {
        this.owner = cache;
        this.index = imageIndex;
    }

    @Override
    public final void onDownloadStart(DownloadRequest request) {
    }

    @Override
    public final void onDownloadPause(DownloadRequest request) {
    }

    @Override
    public final void onDownloadRefresh(DownloadRequest request, int progress) {
    }

    /**
     * 下载结束
     *
     * @param state_code 结束状态，-3 时通知图片已就绪
     * @param request    任务数据
     * @param fileStream 下载文件流
     */
    @Override
    public final void onDownloadOver(int state_code, DownloadRequest request, InputStream fileStream) {

        if (-3 == state_code) {
            this.owner.handler.sendEmptyMessage(index);
        }

    }
}
