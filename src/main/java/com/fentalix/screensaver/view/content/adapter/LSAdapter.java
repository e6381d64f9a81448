/*
 * Lays out a flat list of CommonResource items as rows of three cells. getCount turns the item
 * count into a row count, and getView binds items index*3 to index*3+2 into one inflated row whose
 * per-column views sit in an LSHolder. bindItem and the getNewIcon, getDiyIcon and getDownloadIcon
 * helpers pick a column's views and set its like count and badges. A broadcast receiver registered
 * in the constructor refreshes userId and redraws the rows after either of its two actions.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.lf.view.tools.imagecache.MyImageView;
import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.io.File;
import java.util.List;

// 显示图片 的 容器的 适配器
public final class LSAdapter extends ArrayAdapter {

    /** Resources per row. */
    public static final int COLUMNS = 3;
    /**
     * Width in pixels given to the left and right margin views of a row. It is 0 until
     * setColumnWidth is called, and it is applied only when a row is inflated.
     */
    private int columnWidth;

    /**
     * Defaults to true. bindItem shows the download badge only for items whose isResourceCanUse()
     * is "downloaded", and only while this flag is set.
     */
    private boolean showDownloadIcon;

    private boolean showGrayIcon;

    /**
     * Set only by enablePayIcons. While it is false, bindItem leaves the new badge of
     * not-downloaded items in whatever state the recycled row had.
     */
    private boolean showPayIcon;

    /**
     * Chooses how getCount treats a final partial row: true rounds the row count up so leftover
     * items get a row, false rounds down so they are left out.
     */
    private boolean hasExtraRow;

    /**
     * Pixel size of a whole row. Each thumbnail is decoded at no more than a third of it, and the
     * row height is derived from itemWidth in getView.
     */
    private int itemHeight;

    private int itemWidth;

    private boolean showSubmitIcon;

    /**
     * Package-visible so that LSAdapterReceiver can replace it after login. bindItem reads it.
     */
    String userId;
    
    /**
     * Registered in the constructor. unregisterReceiver has to be called to release it.
     */
    private BroadcastReceiver receiver = new LSAdapterReceiver(this);

    /**
     * Shared by all three image views of every row, so its limits and config apply to every
     * thumbnail.
     */
    private StorageInfo imageOptions;

    /**
     * The extraRow argument overwrites the false set a few lines earlier. getUser() must return a
     * user here for the id lookup. The receiver is registered on the passed context, which
     * unregisterReceiver later casts to an Activity.
     */
    public LSAdapter(Context context, int itemWidth, int itemHeight, List list,
            boolean extraRow) {
        super(context, 0, list);
        this.showDownloadIcon = true;
        this.showPayIcon = false;
        this.showGrayIcon = false;
        this.showSubmitIcon = false;
        this.userId = null;
        this.columnWidth = 0;
        this.hasExtraRow = false;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.imageOptions = new StorageInfo();
        // Integer division. For example, itemWidth 900 and itemHeight 300 give decode limits of
        // 300 by 100 pixels, one cell's share of the three-column row.
        this.imageOptions.maxWidth = this.itemWidth / 3;
        this.imageOptions.maxHeight = this.itemHeight / 3;
        this.imageOptions.config = Bitmap.Config.RGB_565;
        this.hasExtraRow = extraRow;
        this.userId = UserInfoManager.getInstance(getContext()).getUser().getUserId();
        IntentFilter filter = new IntentFilter();
        filter.addAction("connection_third_success");
        filter.addAction("user_login_over");
        context.registerReceiver(receiver, filter);
        Log.d("LSAdapter", "LSAdapter---->" + list.size());
    }

    /**
     * Maps column 0, 1 or 2 to that column's view in the holder, and any other value to the third
     * column. getDiyIcon and getDownloadIcon follow the same mapping.
     */
    private static View getNewIcon(LSHolder holder, int column) {
        View newIcon;
        switch (column) {
            case 0:
                newIcon = holder.newIcon1;
                break;
            case 1:
                newIcon = holder.newIcon2;
                break;
            default:
                newIcon = holder.newIcon3;
                break;
        }
        return newIcon;
    }

    /**
     * Prefers the small image file when one exists at getResourceSmallPath, and otherwise returns
     * getSmallPicture. getView skips loading when the result is null.
     */
    private static String getSmallImagePath(CommonResource mmResource) {
        File file = new File(mmResource.getResourceSmallPath());
        if (file.exists()) {
            return mmResource.getResourceSmallPath();
        }
        return mmResource.getSmallPicture();
    }

    /**
     * Sets one column's like count and its new, diy and download badges. It leaves the picture and
     * the submit and gray overlays to getView. colNumber uses the same 0, 1, 2 mapping as the
     * helper methods.
     */
    private void bindItem(LSHolder holder, CommonResource mmResource, int colNumber) {
        if (mmResource.isCustomScreen() && this.userId != null) {
            String currentUserId = this.userId;
            mmResource.getResourceAuthorId();
        }
        View likeLayout;
        switch (colNumber) {
            case 0:
                likeLayout = holder.likeLayout1;
                break;
            case 1:
                likeLayout = holder.likeLayout2;
                break;
            default:
                likeLayout = holder.likeLayout3;
                break;
        }
        // The like layout is made visible on every bind, so a recycled row shows the count
        // whatever state it was in.
        likeLayout.setVisibility(View.VISIBLE);
        TextView likeText;
        switch (colNumber) {
            case 0:
                likeText = holder.likeText1;
                break;
            case 1:
                likeText = holder.likeText2;
                break;
            default:
                likeText = holder.likeText3;
                break;
        }
        // The like count is shown as its decimal text; for example, 42 becomes "42".
        likeText.setText(new StringBuilder(String.valueOf(mmResource.getLike())).toString());
        // Items whose status is not "downloaded" always hide the download and diy badges. Their
        // new badge is set only while showPayIcon is on, and then follows PushUtils.needsUpdate.
        if (!mmResource.isResourceCanUse().equals("downloaded")) {
            if (this.showPayIcon) {
                if (PushUtils.needsUpdate(mmResource, getContext())) {
                    getNewIcon(holder, colNumber).setVisibility(View.VISIBLE);
                } else {
                    getNewIcon(holder, colNumber).setVisibility(View.GONE);
                }
            }
            getDiyIcon(holder, colNumber).setVisibility(View.GONE);
            getDownloadIcon(holder, colNumber).setVisibility(View.GONE);
        } else {
            // Downloaded items show the download badge only while showDownloadIcon is set, and
            // they always hide the new and diy badges.
            if (this.showDownloadIcon) {
                getDownloadIcon(holder, colNumber).setVisibility(View.VISIBLE);
            } else {
                getDownloadIcon(holder, colNumber).setVisibility(View.GONE);
            }
            getNewIcon(holder, colNumber).setVisibility(View.GONE);
            getDiyIcon(holder, colNumber).setVisibility(View.GONE);
        }
    }

    private static View getDiyIcon(LSHolder holder, int column) {
        View diyIcon;
        switch (column) {
            case 0:
                diyIcon = holder.diyIcon1;
                break;
            case 1:
                diyIcon = holder.diyIcon2;
                break;
            default:
                diyIcon = holder.diyIcon3;
                break;
        }
        return diyIcon;
    }

    private static View getDownloadIcon(LSHolder holder, int column) {
        View downloadIcon;
        switch (column) {
            case 0:
                downloadIcon = holder.downloadIcon1;
                break;
            case 1:
                downloadIcon = holder.downloadIcon2;
                break;
            default:
                downloadIcon = holder.downloadIcon3;
                break;
        }
        return downloadIcon;
    }

    /**
     * Item count of the backing list, as opposed to the row count that getCount returns.
     */
    public final int getRawCount() {
        return super.getCount();
    }

    /**
     * Only rows inflated after this call use the new width; recycled rows keep the width they were
     * inflated with.
     */
    public final void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    /**
     * Changes getCount's rounding, which takes effect the next time the list asks for the count.
     */
    public final void setHasExtraRow(boolean extraRow) {
        this.hasExtraRow = extraRow;
    }

    /**
     * Nothing sets the flag back to false. Once it is set, bindItem manages the new badge for
     * items that are not downloaded.
     */
    public final void enablePayIcons() {
        this.showPayIcon = true;
    }

    public final void removeCurrentView() {
        View view = null;
        try {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception is swallowed, such as the receiver already being unregistered or the context
     * not being an Activity, so repeated calls do not throw.
     */
    public final void unregisterReceiver() {
        try {
            ((Activity) getContext()).unregisterReceiver(this.receiver);
        } catch (Exception e) {
        }
    }

    /**
     * With 7 items and hasExtraRow set, the count is (7-1)/3+1 = 3 rows, the last holding one
     * item; without it, 7/3 = 2 rows and the seventh item is not shown. For an exact multiple such
     * as 6, both give 2. The zero check is needed because with hasExtraRow, (0-1)/3+1 is 1 in
     * Java's truncating division.
     */
    @Override
    public final int getCount() {
        if (super.getCount() == 0) {
            return 0;
        } else if (this.hasExtraRow) {
            return ((super.getCount() - 1) / 3) + 1;
        } else {
            return super.getCount() / 3;
        }
    }

    /**
     * Row index maps to items index*3, index*3+1 and index*3+2. The first column is always bound,
     * which relies on getCount never asking for a row without items. Columns two and three are set
     * INVISIBLE, keeping their space, when the list ends before them.
     */
    @Override
    public final View getView(int index, View convertView, ViewGroup viewGroup) {
        View view;
        LSHolder holder;
        // Only a newly inflated row gets its margin widths, view lookups and layout params. A
        // recycled row reuses the holder stored as its tag.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(								R.layout(getContext(), "layout_item_ls"), null);
            holder = new LSHolder(this);
            holder.leftMarginView = view
                    .findViewById(R.id(getContext(),												"item_ls_layout_leftmargin"));
            holder.rightMarginView = view
                    .findViewById(R.id(getContext(),												"item_ls_layout_rightmargin"));
            // The margin views must sit in a RelativeLayout for these layout-params casts to hold.
            RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) holder.leftMarginView
                    .getLayoutParams();
            leftLayoutParams.width = this.columnWidth;
            holder.leftMarginView.setLayoutParams(leftLayoutParams);
            RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) holder.rightMarginView
                    .getLayoutParams();
            rightLayoutParams.width = this.columnWidth;
            holder.rightMarginView.setLayoutParams(rightLayoutParams);
            holder.picView1 = (MyImageView) view
                    .findViewById(R.id(getContext(),												"item_pic"));
            holder.picView1.setDisplayOptions(this.imageOptions);
            holder.downloadIcon1 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_network_download"));
            holder.wallpaperLayout1 = (RelativeLayout) view
                    .findViewById(R.id(getContext(),												"item_gridview_wallpaper_relative1"));
            holder.grayIcon1 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_1_image_gray"));
            holder.submitIcon1 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_1_image_submit"));
            holder.diyIcon1 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_1_image_diy"));
            holder.newIcon1 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_1_image_new"));
            holder.likeLayout1 = view
                    .findViewById(R.id(getContext(),												"item_ls_layout_like_1"));
            holder.likeText1 = (TextView) view
                    .findViewById(R.id(getContext(),												"item_ls_text_like_1"));
            holder.picView2 = (MyImageView) view
                    .findViewById(R.id(getContext(),												"item_pic2"));
            holder.picView2.setDisplayOptions(this.imageOptions);
            holder.downloadIcon2 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_network_download2"));
            holder.wallpaperLayout2 = (RelativeLayout) view
                    .findViewById(R.id(getContext(),												"item_gridview_wallpaper_relative2"));
            holder.grayIcon2 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_2_image_gray"));
            holder.submitIcon2 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_2_image_submit"));
            holder.diyIcon2 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_2_image_diy"));
            holder.newIcon2 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_2_image_new"));
            holder.likeLayout2 = view
                    .findViewById(R.id(getContext(),												"item_ls_layout_like_2"));
            holder.likeText2 = (TextView) view
                    .findViewById(R.id(getContext(),												"item_ls_text_like_2"));
            holder.picView3 = (MyImageView) view
                    .findViewById(R.id(getContext(),												"item_pic3"));
            holder.picView3.setDisplayOptions(this.imageOptions);
            holder.downloadIcon3 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_network_download3"));
            holder.wallpaperLayout3 = (RelativeLayout) view
                    .findViewById(R.id(getContext(),												"item_gridview_wallpaper_relative3"));
            holder.grayIcon3 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_3_image_gray"));
            holder.submitIcon3 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_3_image_submit"));
            holder.diyIcon3 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_3_image_diy"));
            holder.newIcon3 = (ImageView) view
                    .findViewById(R.id(getContext(),												"item_ls_3_image_new"));
            holder.likeLayout3 = view
                    .findViewById(R.id(getContext(),												"item_ls_layout_like_3"));
            holder.likeText3 = (TextView) view
                    .findViewById(R.id(getContext(),												"item_ls_text_like_3"));
            // Row height is (itemWidth - 20dp) * 5 / 9 in integer pixels. For example, itemWidth
            // 740 on a 2x-density screen gives (740 - 40) * 5 / 9 = 388.
            view
                    .setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            (this.itemWidth - ScreenResourceManager.dpToPx(getContext(), 20)) * 5 / 9));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LSHolder) convertView.getTag();
        }
        // Column one: bind its badges, load its thumbnail, then set its upload overlay.
        CommonResource mmResource = (CommonResource) getItem(index * 3);
        bindItem(holder, mmResource, 0);
        String resourceSmallPath = mmResource.getResourceSmallPath();
        // loadImage gets the chosen source plus the small path split at its last '/': the file
        // name with its leading slash, and the directory. The small path must contain a '/' for
        // these substrings to be valid.
        if (getSmallImagePath(mmResource) != null) {
            holder.picView1.loadImage(getSmallImagePath(mmResource),
                    resourceSmallPath.substring(resourceSmallPath.lastIndexOf("/")),
                    resourceSmallPath.substring(0, resourceSmallPath.lastIndexOf("/")));
        }
        // Upload status 2 shows the submit icon with its background animation running, plus the
        // gray overlay. Any other status stops the animation and hides both. The submit icon's
        // background must be an AnimationDrawable for the cast.
        if (mmResource.getUpLoadStatus() == 2) {
            holder.submitIcon1.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.submitIcon1.getBackground()).start();
            holder.grayIcon1.setVisibility(View.VISIBLE);
        } else {
            ((AnimationDrawable) holder.submitIcon1.getBackground()).stop();
            holder.submitIcon1.setVisibility(View.GONE);
            holder.grayIcon1.setVisibility(View.GONE);
        }
        // With 7 items, row 2 starts at item 6, and since 7 <= 7 only the first column is shown.
        if (super.getCount() <= (index * 3) + 1) {
            holder.wallpaperLayout2.setVisibility(View.INVISIBLE);
            holder.wallpaperLayout3.setVisibility(View.INVISIBLE);
        } else {
            mmResource = (CommonResource) getItem((index * 3) + 1);
            bindItem(holder, mmResource, 1);
            holder.picView2.setVisibility(View.VISIBLE);
            String resourceSmallPath2 = mmResource.getResourceSmallPath();
            if (getSmallImagePath(mmResource) != null) {
                holder.picView2.loadImage(getSmallImagePath(mmResource),
                        resourceSmallPath2.substring(resourceSmallPath2.lastIndexOf("/")),
                        resourceSmallPath2.substring(0, resourceSmallPath2.lastIndexOf("/")));
            }
            if (mmResource.getUpLoadStatus() == 2) {
                holder.submitIcon2.setVisibility(View.VISIBLE);
                ((AnimationDrawable) holder.submitIcon2.getBackground()).start();
                holder.grayIcon2.setVisibility(View.VISIBLE);
            } else {
                holder.submitIcon2.setVisibility(View.GONE);
                ((AnimationDrawable) holder.submitIcon2.getBackground()).stop();
                holder.grayIcon2.setVisibility(View.GONE);
            }
            // With 8 items, row 2 has two items left, so the second column is shown and the third
            // is hidden.
            if (super.getCount() <= (index * 3) + 2) {
                holder.wallpaperLayout2.setVisibility(View.VISIBLE);
                holder.wallpaperLayout3.setVisibility(View.INVISIBLE);
            } else {
                mmResource = (CommonResource) getItem((index * 3) + 2);
                bindItem(holder, mmResource, 2);
                holder.picView3.setVisibility(View.VISIBLE);
                String resourceSmallPath3 = mmResource.getResourceSmallPath();
                if (getSmallImagePath(mmResource) != null) {
                    holder.picView3.loadImage(getSmallImagePath(mmResource),
                            resourceSmallPath3.substring(resourceSmallPath3.lastIndexOf("/")),
                            resourceSmallPath3.substring(0,
                                    resourceSmallPath3.lastIndexOf("/")));
                }
                if (mmResource.getUpLoadStatus() == 2) {
                    holder.submitIcon3.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) holder.submitIcon3.getBackground()).start();
                    holder.grayIcon3.setVisibility(View.VISIBLE);
                } else {
                    holder.submitIcon3.setVisibility(View.GONE);
                    ((AnimationDrawable) holder.submitIcon3.getBackground()).stop();
                    holder.grayIcon3.setVisibility(View.GONE);
                }
                // Both layouts are made visible again here because a recycled row may have hidden
                // them while showing a shorter final row.
                holder.wallpaperLayout2.setVisibility(View.VISIBLE);
                holder.wallpaperLayout3.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
