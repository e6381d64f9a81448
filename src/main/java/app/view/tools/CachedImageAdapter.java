/*
 * Keeps a bitmap cache for list items, keyed by getKey(item) plus an optional "_suffix", with each
 * bitmap held through a SoftReference. setImage shows a live cached bitmap at once. Otherwise it
 * shows a placeholder, tags the ImageView with the key, adds the view to the pending list and
 * queues an ImageFetchTask. putBitmap takes a fetched bitmap, caches it and pushes it into each
 * pending view whose tag still equals the key. clearCache blanks the pending views and recycles
 * the cached bitmaps. The TaskQueue, built with 5, also gets an AdapterBinderTask when the adapter
 * is constructed.
 */
package app.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 提供图片异步加载，本地缓存功能
 */
public abstract class CachedImageAdapter extends ArrayAdapter {

    /**
     * Views still showing a placeholder. They are matched by tag rather than by list position, so
     * a reused row view only receives the image for the key it was last given.
     */
    private ArrayList pendingViews = new ArrayList();
    /**
     * Maps a key string to a SoftReference of a Bitmap. A referent can read back as null after
     * garbage collection, so each read checks get() and isRecycled().
     */
    private HashMap bitmapCache = new HashMap();
    private TaskQueue taskQueue = new TaskQueue(5);

    public CachedImageAdapter(Context context, int resource, List items) {
        super(context, resource, items);
        taskQueue.addTask(new AdapterBinderTask(this));
    }
    /** 返回文件的key */
    protected abstract String getKey(Object object);
    /** 抓取图片 */
    protected abstract void loadBitmap(Object object, String suffix);

    protected final void setImage(ImageView iv, Drawable loadingSrc, Object file) {
        setImage(iv, loadingSrc, file, null);
    }

    /**
     * 为listview的每一项设置图片
     * @param iv imageview
     * @param loadingSrc 图片未载入时显示的图片
     * @param file
     * @param suffix 后缀名
     */
    protected final void setImage(ImageView iv, Drawable loadingSrc, Object file, String suffix) {
        synchronized (bitmapCache) {
            // For example, getKey giving "a.jpg" with suffix "small" yields "a.jpg_small".
            // putBitmap builds the same key, so both calls must pass the same suffix.
            String path = (suffix == null) ? getKey(file) : (getKey(file) + "_" + suffix);
            //刚好缓存未被系统回收
            if (bitmapCache.get(path) != null && ((SoftReference)bitmapCache.get(path)).get() != null
                    && !((Bitmap)((SoftReference)bitmapCache.get(path)).get()).isRecycled()) {
                Bitmap bm = (Bitmap) ((SoftReference) bitmapCache.get(path)).get();
                // The tag is set on a hit too, so a later putBitmap for this view's earlier key no
                // longer matches it.
                iv.setTag(path);
                pendingViews.remove(iv);
                //直接设置
                iv.setImageBitmap(bm);
            } else {
                // 图片未载入时显示图片，同时通知异步线程去抓取图片，并将ImageView 增加到pendingViews 等待加载完成之后通知
                iv.setTag(path);
                // The contains check stops a view that is rebound repeatedly from being listed
                // twice.
                if (!pendingViews.contains(iv)) {
                    pendingViews.add(iv);
                }
                //设置占位图
                iv.setImageDrawable(loadingSrc);
                //发送了一个任务去请求这个文件的图片
                ImageFetchTask task = new ImageFetchTask(this, file, path);
                // Each miss queues a new task, even when one for the same key is already waiting.
                taskQueue.addTask(task);
            }
        }
    }

    /** 将图片载入完成之后通知*/
    public final void putBitmap(Object file, Bitmap bm) {
        putBitmap(file, null, bm);
    }

    public final void putBitmap(Object file, String suffix, Bitmap bm) {
        /** 当图片不为null的时候*/
        if (bm != null) {
            // A null bitmap is ignored, and the waiting views keep their placeholder.
            String path = (suffix == null) ? getKey(file) : (getKey(file) + "_" + suffix);
            // 缓存中不存在此图片
            if (bitmapCache.get(path) == null || ((SoftReference) bitmapCache.get(path)).get() == null
                    || ((Bitmap)((SoftReference)bitmapCache.get(path)).get()).isRecycled()) {
                //同步将图片放入map
                synchronized (bitmapCache) {
                    // The store happens only when no live bitmap exists for the key. Otherwise the
                    // cached instance stays, and bm is neither stored nor recycled.
                    bitmapCache.put(path, new SoftReference(bm));
                }
            }

            // Every matching waiting view is updated, and each stays in pendingViews.
            Iterator it = pendingViews.iterator();
            //找到所有tag和path一样的等待控件，设置图片
            while (it.hasNext()) {
                ImageView iv = (ImageView)it.next();
                if (path.equals(iv.getTag())) {
                    // The image is read back from the cache instead of using bm, so views get
                    // whichever instance the cache holds.
                    iv.setImageBitmap((Bitmap)((SoftReference)bitmapCache.get(path)).get());
                }
            }
        }
    }

    public final void clearCache() {
        /** 待抓取的图片都会显示null*/
        ImageView iv;
        // The loop's update step clears each pending view's image after it is fetched, before the
        // list is emptied.
        for (Iterator it = pendingViews.iterator(); it.hasNext(); iv.setImageBitmap(null)) {
            iv = (ImageView) it.next();
        }
        pendingViews.clear();
        /** 回收已有的图片*/
        String key;
        SoftReference sr;
        for (Iterator it = bitmapCache.keySet().iterator(); it.hasNext(); ) {
            key = (String) it.next();
            sr = (SoftReference) bitmapCache.get(key);
            if (sr != null) {
                //设置当前为空的bm
                bitmapCache.put(key, null);
                if (sr.get() != null && !((Bitmap) sr.get()).isRecycled()) {
                    //如果还未被系统回收，则手动回收
                    ((Bitmap) sr.get()).recycle();
                }
            }
        }
        bitmapCache.clear();
    }

}
