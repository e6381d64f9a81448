/*
 * Shows local resources three per row, with the first slot of row 0 given to a tile that reflects
 * the lock_screen_random setting. getCount turns the flat resource list into rows. getView maps
 * each row's cells back to list indexes, offset by that one slot. For each cell, pickSmallPath
 * chooses the thumbnail source: the local small image when its file exists, otherwise
 * getSmallPicture.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.view.tools.imagecache.MyImageView;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.io.File;
import java.util.List;

public final class LocalResourceAdapter extends ArrayAdapter {

    /** Resources per row. */
    public static final int COLUMN_NUM = 3;

    /** Slots before the first resource: the "random lock screen" tile. */
    public static final int EXTRA_ITEM = 1;

    /**
     * When true, getCount reserves room for the leading tile.
     */
    private boolean hasExtraPage = false;
    private int columnWidth;
    private int columnHeight;
    private StorageInfo loadOptions;


    /**
     * The file is checked on every bind, so a small image that appears later is used without
     * rebuilding the list.
     */
    private static String pickSmallPath(CommonResource resource) {
        File file = new File(resource.getResourceSmallPath());
        Log.d("LocalAdapter", "名字-->" + resource.getResourceName());
        Log.d("LocalAdapter", "smallPre.exists()-->" + file.exists());
        String ostring;
        if (file.exists()) {
            Log.d("LocalAdapter", "res.getResourceSmallPath()-->" + resource.getResourceSmallPath());
            ostring = resource.getResourceSmallPath();
        } else {
            Log.d("LocalAdapter", "res.getSmallPicture()-->" + resource.getSmallPicture());
            ostring = resource.getSmallPicture();
        }
        return ostring;
    }

    /**
     * width and height are the column size in pixels. Decoded thumbnails are capped at a
     * third of each; e.g. 300x450 gives at most 100x150.
     */
    public LocalResourceAdapter(Context context, int width, int height, List objects, boolean hasExtraPage) {
        super(context, 0, objects);
        this.columnWidth = width;
        this.columnHeight = height;
        loadOptions = new StorageInfo();
        loadOptions.maxWidth = columnWidth / 3;
        loadOptions.maxHeight = columnHeight / 3;
        loadOptions.config = Bitmap.Config.RGB_565;
        this.hasExtraPage = true;
    }

    /**
     * Raw resource count, unlike getCount, which returns rows.
     */
    public final int getRealCount() {
        return super.getCount();
    }

    @Override
    public final int getCount() {
        // An empty list gives 0 rows, so even the leading tile is not shown. With the extra slot,
        // rows = n/3 + 1 = ceil((n+1)/3); e.g. n=5 fills 6 slots in 2 rows, and n=6 needs 3.
        return super.getCount() == 0 ? 0 : (hasExtraPage ? super.getCount() / 3 + 1 : super.getCount() / 3);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        LocalItemHolder holder = null;
        View view = convertView;
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_item_local"), null);
            holder = new LocalItemHolder(this);
            view.findViewById(R.id(getContext(), "item_gridview_wallpaper_relative1"));
            holder.pic1 = (MyImageView) view.findViewById(R.id(getContext(), "item_pic"));
            holder.pic1.setDisplayOptions(loadOptions);
            holder.firstPic = (ImageView) view.findViewById(R.id(getContext(), "item_first_pic"));
            holder.layout2 = (RelativeLayout) view.findViewById(R.id(getContext(), "item_gridview_wallpaper_relative2"));
            holder.pic2 = (MyImageView) view.findViewById(R.id(getContext(), "item_pic2"));
            holder.pic2.setDisplayOptions(loadOptions);
            holder.layout3 = (RelativeLayout) view.findViewById(R.id(getContext(), "item_gridview_wallpaper_relative3"));
            holder.pic3 = (MyImageView) view.findViewById(R.id(getContext(), "item_pic3"));
            holder.pic3.setDisplayOptions(loadOptions);
            // Row height is (column width - 20dp) * 5/9; e.g. 300px with 20dp at 60px gives
            // 240*5/9 = 133.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (columnWidth -
                    ScreenResourceManager.dpToPx(getContext(), 20.0F)) * 5 / 9));
            view.setTag(holder);
        } else {
            holder = (LocalItemHolder) view.getTag();
        }
        // Row 0's first cell shows the random-lock tile: the _open drawable when
        // lock_screen_random is false, the _close one when it is true.
        if (position == 0) {
            holder.firstPic.setVisibility(View.VISIBLE);
            holder.pic1.setVisibility(View.GONE);
            if (!SettingsStore.getInstance(getContext()).getBoolean("lock_screen_random")) {
                holder.firstPic.setImageDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "image_edit_password_sj_open")));
            } else {
                holder.firstPic.setImageDrawable(getContext().getResources().getDrawable(R.drawable(getContext(), "image_edit_password_sj_close")));
            }
        } else {
            holder.firstPic.setVisibility(View.GONE);
            holder.pic1.setVisibility(View.VISIBLE);
            // Cell indexes are position*3 - 1, position*3 and position*3 + 1; e.g. row 1 shows
            // items 2, 3 and 4.
            CommonResource res = (CommonResource) getItem(position * 3 - 1);
            String smallPath = res.getResourceSmallPath();
            if (pickSmallPath(res) != null) {
                String uri = pickSmallPath(res);
                // The name and directory are split from the local small path even when the URI is
                // the fallback picture; e.g. /s/t/a.png gives a.png and /s/t/.
                holder.pic1.loadImage(uri, smallPath.substring(smallPath.lastIndexOf("/") + 1),
                        smallPath.substring(0, smallPath.lastIndexOf("/") + 1));
            }
        }
        // The first cell held the last item, so both later cells are hidden; e.g. with n=3, row
        // 1's item 2 is last.
        if (super.getCount() <= position * 3) {
            holder.layout2.setVisibility(View.INVISIBLE);
            holder.layout3.setVisibility(View.INVISIBLE);
        } else {
            CommonResource res = (CommonResource) getItem(position * 3);
            // Set back to VISIBLE because a recycled row may carry INVISIBLE from an earlier,
            // shorter row.
            holder.layout2.setVisibility(View.VISIBLE);
            String smallPath = res.getResourceSmallPath();
            if (pickSmallPath(res) != null) {
                String uri = pickSmallPath(res);
                holder.pic2.loadImage(uri, smallPath.substring(smallPath.lastIndexOf("/") + 1),
                        smallPath.substring(0, smallPath.lastIndexOf("/") + 1));
            }
            Log.d("LocalAdapter", "第二个smallPath--->" + smallPath);
            // The third cell is hidden when the second held the last item, e.g. n=4 in row 1.
            if (super.getCount() <= position * 3 + 1) {
                holder.layout3.setVisibility(View.INVISIBLE);
            } else {
                CommonResource thirdResource = (CommonResource) getItem(position * 3 + 1);
                holder.layout3.setVisibility(View.VISIBLE);
                String thirdSmallPath = thirdResource.getResourceSmallPath();
                if (pickSmallPath(thirdResource) != null) {
                    String uri = pickSmallPath(thirdResource);
                    holder.pic3.loadImage(uri, thirdSmallPath.substring(thirdSmallPath.lastIndexOf("/") + 1),
                            thirdSmallPath.substring(0, thirdSmallPath.lastIndexOf("/") + 1));
                }
                Log.d("LocalAdapter", "第三个smallPath3--->" + thirdSmallPath);
            }
        }
        return view;
    }
}
