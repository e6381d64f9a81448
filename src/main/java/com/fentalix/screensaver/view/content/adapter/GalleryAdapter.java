/*
 * Feeds a Gallery with full-screen previews of resources, optionally followed by one extra loading
 * slot. The loadingMore flag drives both getCount and getView: while it is set, the count is one
 * higher and the final position shows a loading frame instead of a resource. stopLoading clears
 * the flag. Each resource slot prefers its local big preview file and falls back to getBigPicture.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.io.File;
import java.util.List;

public final class GalleryAdapter extends ArrayAdapter {

    private boolean loadingMore = false;
    /**
     * Shared by every preview: decode at most screen size, in RGB_565 (16 bits per pixel, no
     * alpha), which halves memory compared with ARGB_8888.
     */
    private StorageInfo loadOptions;

    public GalleryAdapter(Context context, int width, boolean loadingMore, List objects) {
        super(context, 0, objects);
        this.loadingMore = loadingMore;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        loadOptions = new StorageInfo();
        loadOptions.config = Bitmap.Config.RGB_565;
        loadOptions.maxWidth = dm.widthPixels;
        loadOptions.maxHeight = dm.heightPixels;
    }

    /**
     * Only clears the flag; the count drops by one on the next getCount call.
     */
    public final void stopLoading() {
        this.loadingMore = false;
    }

    @Override
    public final int getCount() {
        // e.g. 4 resources while loading give 5 slots, the last one being the loading frame.
        return (loadingMore ? super.getCount() + 1 : super.getCount());
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            holder = new ItemHolder(this);
            view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_spdetail_gallery_item"), null);
            holder.previewImage = (MyImageView) view.findViewById(R.id(getContext(), "spdetail_gallery_item_img"));
            holder.previewImage.setDisplayOptions(loadOptions);
            holder.chooseSign = (ImageView) view.findViewById(R.id(getContext(), "spdetail_gallery_item_image_flag"));
            holder.rootView = view.findViewById(R.id(getContext(), "gallery_item_layout"));
            holder.frame = view.findViewById(R.id(getContext(), "spdetail_gallery_item_layout_loading"));
            view.setTag(holder);
            view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT));
        } else {
            holder = (ItemHolder) view.getTag();
        }
        boolean load = loadingMore;
        // Only the extra trailing slot takes this branch, so getItem is never asked for the index
        // one past the list.
        if (load && position == getCount() - 1) {
            holder.chooseSign.setVisibility(View.GONE);
            holder.frame.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundResource(R.drawable(getContext(), "grid_item_loading_1_bg"));
            ImageView image = (ImageView) view.findViewById(R.id(getContext(), "spdetail_gallery_item_pro"));
            // Each bind of the loading slot registers another AnimationStarter on the spinner
            // image.
            image.getViewTreeObserver().addOnPreDrawListener(
                    new AnimationStarter(this, image));
        } else {
            // Resource slots restore the normal background and hide the loading frame, because a
            // recycled view may have been the loading slot.
            holder.rootView.setBackgroundResource(R.drawable(getContext(), "gallery_item_1_bg"));
            holder.frame.setVisibility(View.GONE);
            CommonResource res = (CommonResource) getItem(position);
            String smallPath = res.getResourceBigPrePath();
            Log.d("SPDetailGalleryAdapter", "大图路径--->" + smallPath);
            CommonResource previewResource = (CommonResource) getItem(position);
            File smallFile = new File(previewResource.getResourceBigPrePath());
            String uri = smallFile.exists() ? previewResource.getResourceBigPrePath() :
                    previewResource.getBigPicture();
            // loadImage receives the chosen URI plus the local path split at its last '/', with
            // the name keeping that slash: /d/x/a.jpg gives /a.jpg and /d/x. A path without '/'
            // makes substring throw.
            holder.previewImage.loadImage(uri, smallPath.substring(smallPath.lastIndexOf("/")),
                    smallPath.substring(0, smallPath.lastIndexOf("/")));
            // The flag icon shows only for resources whose isHardResource is true.
            if (((CommonResource) getItem(position)).isHardResource()) {
                holder.chooseSign.setVisibility(View.VISIBLE);
            } else {
                holder.chooseSign.setVisibility(View.GONE);
            }
        }
        return view;
    }
}
