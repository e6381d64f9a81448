/*
 * Saves an ad's icon, first two images and background image as files in one folder per ad, each
 * named by its URL-encoded image address, and decodes them back as bitmaps. downloadAdImage either
 * finds the file already on disk or hands a request to DownloadManager. In both cases the shared
 * Handler gets an empty message whose what equals the image index: at once when the file exists,
 * or from EntranceDownloadListener when the download ends. getAdBitmap rebuilds the same path for
 * an index, so the two path schemes must stay identical.
 */
package com.fentalix.entrance.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.entry.StoragePathHelper;
import com.fentalix.controler.tools.entry.ads.AdData;

import java.io.File;
import java.lang.ref.SoftReference;

public final class AdImageCache {
    /**
     * Package-private so that EntranceDownloadListener can post the ready message for this cache;
     * one empty message arrives per ready image, with what set to the image index.
     */
    Handler handler;
    private AdData adInfo;

    public AdImageCache(AdData adData, Handler aHandler) {
        this.adInfo = adData;
        handler = aHandler;
    }


    /**
     * Builds root/.entrydata/.ad/<adId>/<adId>; callers use only its parent. For adId "a1" the
     * parent is root/.entrydata/.ad/a1, which holds every image file of that ad.
     */
    private static File getAdDirectory(String adId, Context cxt) {
        StringBuilder builder = new StringBuilder();
        builder.append(new StoragePathHelper().getRootPath(cxt)).append("/.entrydata").append("/.ad").append("/").append(adId);
        return new File(new StringBuilder().append(builder).append("/").append(adId).toString());
    }

    // 0：图标，2：第一张图，3：第二张图，105：背景图
    private String downloadAdImage(int index, Context cxt) {
        // With no ad or no icon URL, nothing is fetched for any index, including the images and
        // the background, and null is returned.
        if (adInfo == null || adInfo.getIconUrl() == null) {
            return null;
        }

        File dir = getAdDirectory(adInfo.getId(), cxt);
        String folder = dir.getParent();
        String encodeAdId = null;
        String imgUrl = null;
        String filePath = null;
        switch (index) {
            case 0:
            {
                // Uri.encode escapes characters such as ':' and '/', so the whole URL becomes a
                // single file name inside the ad folder.
                encodeAdId = Uri.encode(adInfo.getIconUrl());
                filePath = new StringBuilder().append(folder).append("/icon_").append(encodeAdId).toString();
                imgUrl = adInfo.getIconUrl();
            }
                break;
            case 2:
            {
                // With no image URLs the path stays null, so this index is skipped without any
                // message and null is returned.
                if (adInfo.getImageUrls().size() > 0) {
                    encodeAdId = Uri.encode((String) adInfo.getImageUrls().get(0));
                    filePath = new StringBuilder().append(folder).append("/img_1_").append(encodeAdId).toString();
                    imgUrl = (String) adInfo.getImageUrls().get(0);
                }
            }
                break;
            case 3:
            {
                if (adInfo.getImageUrls().size() > 1) {
                    encodeAdId = Uri.encode((String) adInfo.getImageUrls().get(1));
                    filePath = new StringBuilder().append(folder).append("/img_2_").append(encodeAdId).toString();
                    imgUrl = (String) adInfo.getImageUrls().get(1);
                }
            }
                break;
            case 105:
            {
                encodeAdId = Uri.encode(adInfo.getBackgroundUrl());
                filePath = new StringBuilder().append(folder).append("/img_bg_").append(encodeAdId).toString();
                imgUrl = adInfo.getBackgroundUrl();
            }
                break;

            default:
                break;
        }


        // A null path means an unknown index or a missing image URL; no message is sent then.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.exists()) {
                // A file already on disk counts as ready, so the handler is told right away
                // without downloading again.
                this.handler.sendEmptyMessage(index);
            } else {
                DownloadRequest request = new DownloadRequest();
                // The task id joins the ad id and the index, e.g. "a1_2" for the first image of ad
                // "a1".
                request.id = new StringBuilder().append(adInfo.getId()).append("_").append(index).toString();
                request.saveToFile = true;
                request.filePath = filePath;
                request.url = imgUrl;
                DownloadManager.getInstance(cxt).createTask(request, new EntranceDownloadListener(this, index));
            }
        }


        return encodeAdId;
    }

    /**
     * Builds the same path as downloadAdImage and decodes it; callers should wait for that index's
     * message first, since a file not yet on disk gives null from decodeFile.
     */
    public final Bitmap getAdBitmap(Context cxt, int index) {
        String filePath = null;

        if (adInfo != null) {
            File dir = getAdDirectory(adInfo.getId(), cxt);
            String folder = dir.getParent();
            switch (index) {
                case 0: {
                    filePath = new StringBuilder().append(folder).append("/icon_").append(Uri.encode(adInfo.getIconUrl())).toString();
                }
                break;
                case 2: {
                    if (adInfo.getImageUrls().size() > 0) {
                        filePath = new StringBuilder().append(folder).append("/img_1_").append(Uri.encode((String) adInfo.getImageUrls().get(0))).toString();
                    }
                }
                break;
                case 3: {
                    if (adInfo.getImageUrls().size() > 1) {
                        filePath = new StringBuilder().append(folder).append("/img_2_").append(Uri.encode((String) adInfo.getImageUrls().get(1))).toString();
                    }
                }
                break;

                case 105: {
                    filePath = new StringBuilder().append(folder).append("/img_bg_").append(Uri.encode(adInfo.getBackgroundUrl())).toString();
                }
                break;

                default:
                    break;
            }
        }

        SoftReference<Bitmap> picture_ref = new SoftReference<Bitmap>(BitmapFactory.decodeFile(filePath));
        return picture_ref.get();
    }

    /**
     * Starts fetches for the icon and both images; each reports separately, so their messages can
     * arrive in any order. The background is fetched only by prefetchBackground.
     */
    public final void prefetchAll(Context cxt) {
        downloadAdImage(0, cxt);
        downloadAdImage(2, cxt);
        downloadAdImage(3, cxt);
    }

    public final void prefetchBackground(Context cxt) {
        this.downloadAdImage(105, cxt);
    }
}
