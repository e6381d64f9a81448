/*
 * Lays out background skins as a grid with two or three cells per row. Row 0 always starts with a
 * fixed DIY tile. When a selected assembly is given, it sits in row 0's second cell under a
 * recommend label. List items fill the remaining cells in order. getCount and getView share the
 * same offset arithmetic: one leading slot without a selection, two with one. Each bound cell
 * shows a choose icon when its id matches the stored password_skin setting.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.util.List;

public final class BackgroundAdapter extends ArrayAdapter {

    /**
     * Optional skin shown in row 0's second cell; whether it is null decides how many slots come
     * before the list items (one or two).
     */
    private ScreenAssembly selectedAssembly = null;
    /**
     * Cells per row; the third cell's views are looked up and bound only when this is 3.
     */
    private int columnCount;
    private SettingsStore skinHelper;
    private StorageInfo loadOptions;
    /**
     * Row height in pixels, computed in the constructor from the screen width.
     */
    private int itemHeight;

    public BackgroundAdapter(Context context, List objects, ScreenAssembly selectedAssembly, int columnCount) {
        super(context, 0, objects);
        this.columnCount = columnCount;
        this.selectedAssembly = selectedAssembly;
        // The context must be an Activity, since it is cast to read the display width.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        skinHelper = new SettingsStore();
        loadOptions = new StorageInfo();
        // Cell width is the screen width minus 34dp of margins, split three ways; e.g. 1080px with
        // 34dp at 102px gives (1080-102)/3 = 326.
        loadOptions.maxWidth = (width - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3;
        // Integer steps /3 then *5 turn 326 into 108*5 = 540, a little under 326*5/3 = 543.
        loadOptions.maxHeight = (width - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3 / 3 * 5;
        itemHeight = (width - ScreenResourceManager.dpToPx(getContext(), 34.0F)) / 3 / 3 * 5;
    }

    @Override
    public final int getCount() {
        // Without a selection one slot precedes the items, so rows = n/c + 1, which equals
        // ceil((n+1)/c); e.g. c=3, n=5 gives 2 rows for 6 slots.
        if(selectedAssembly == null) {
            return super.getCount() / columnCount + 1;
        }else if(columnCount == 3){
            if(super.getCount() % columnCount == 2){
                return super.getCount() / columnCount + 2;
            }else{
                return super.getCount() / columnCount + 1;
            }
        } else{
            // Two columns give the same ceil((n+2)/2): n=3 gives 3/2 + 2 = 3, and n=4 gives 4/2 +
            // 1 = 3.
            if(super.getCount() % columnCount == 0) {
                return super.getCount() / columnCount + 1;
            } else {
                return super.getCount() / columnCount + 2;
            }
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BackgroundItemHolder holder = null;
        View view = null;
        view = convertView;
        // A new row view is inflated and its cell views are cached in a holder; recycled rows
        // reuse that holder from the tag.
        if (convertView == null) {
            holder = new BackgroundItemHolder(this);
            view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_bg_item"), null);
            holder.layout1 = (RelativeLayout) view.findViewById(R.id(getContext(), "bg_item_relative1"));
            holder.image1 = (MyImageView) view.findViewById(R.id(getContext(), "bg_item_image_show1"));
            holder.image1.setDisplayOptions(loadOptions);
            holder.desc1 = (TextView) view.findViewById(R.id(getContext(), "bg_item_btmdes"));
            holder.choose1 = (ImageView) view.findViewById(R.id(getContext(), "image_choose1"));
            holder.firstImage1 = (ImageView) view.findViewById(R.id(getContext(), "bg_item_first_image1"));
            holder.layout2 = (RelativeLayout) view.findViewById(R.id(getContext(), "bg_item_relative2"));
            holder.image2 = (MyImageView) view.findViewById(R.id(getContext(), "bg_item_image_show2"));
            holder.image2.setDisplayOptions(loadOptions);
            holder.recommend = (TextView) view.findViewById(R.id(getContext(), "bg_item_recommend"));
            holder.choose2 = (ImageView) view.findViewById(R.id(getContext(), "image_choose2"));
            // The holder has third-cell views only for three columns, and later code touches
            // layout3 only under the same check.
            if(columnCount == 3){
                holder.layout3 = (RelativeLayout) view.findViewById(R.id(getContext(), "bg_item_relative3"));
                holder.image3 = (MyImageView) view.findViewById(R.id(getContext(), "bg_item_image_show3"));
                holder.image3.setDisplayOptions(loadOptions);
                holder.choose3 = (ImageView) view.findViewById(R.id(getContext(), "image_choose3"));
            }
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
            view.setTag(holder);
        } else {
            holder = (BackgroundItemHolder) view.getTag();
        }
        // Row 0 shows the description on its first cell, and shows the recommend label only when a
        // selection fills its second cell; other rows hide both.
        if (position == 0) {
            holder.desc1.setVisibility(View.VISIBLE);
            if(selectedAssembly == null) {
                holder.recommend.setVisibility(View.GONE);
            }else{
                holder.recommend.setVisibility(View.VISIBLE);
            }
        } else {
            holder.recommend.setVisibility(View.GONE);
            holder.desc1.setVisibility(View.GONE);
            holder.image1.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Row 0's first cell shows the fixed DIY image instead of a list item.
        if (position == 0) {
            holder.firstImage1.setVisibility(View.VISIBLE);
            holder.image1.setVisibility(View.GONE);
            holder.choose1.setVisibility(View.GONE);
            holder.firstImage1.setImageResource(R.drawable(getContext(), "edit_password_diy_image"));
        } else {
            holder.firstImage1.setVisibility(View.GONE);
            holder.image1.setVisibility(View.VISIBLE);
            // The first cell's index is position*c minus the leading slots; with c=3, row 1 starts
            // at item 2 without a selection and at item 1 with one.
            if(selectedAssembly == null){
                ScreenAssembly screen = (ScreenAssembly) getItem(position * columnCount - 1);
                this.updateChooseIcon(screen, holder.choose1);
                holder.image1.loadImage(screen.getSmallPicture(getContext()));
            }else {
                ScreenAssembly screen = (ScreenAssembly) getItem(position * columnCount - 2);
                this.updateChooseIcon(screen, holder.choose1);
                holder.image1.loadImage(screen.getSmallPicture(getContext()));
            }
        }
        // With an empty list, only the first cell stays visible.
        if (super.getCount() == 0) {
            if(columnCount == 2){
                holder.layout2.setVisibility(View.INVISIBLE);
            }else if(columnCount == 3){
                holder.layout2.setVisibility(View.INVISIBLE);
                holder.layout3.setVisibility(View.INVISIBLE);
            }
        } else {
            if(selectedAssembly == null){
                // Ends the row after the first cell when that cell held the last item; e.g. no
                // selection, c=3, n=3: row 1's first cell is item 2, so cells 2 and 3 are hidden
                // and binding stops.
                if (super.getCount() == position * columnCount) {
                    holder.layout2.setVisibility(View.INVISIBLE);
                    if(columnCount == 3){
                        holder.layout3.setVisibility(View.INVISIBLE);
                    }
                    return view;
                }
            }else{
                // With a selection the first cell holds item position*c-2, so it was the last item
                // when n equals position*c-1.
                if (super.getCount() == position * columnCount - 1) {
                    holder.layout2.setVisibility(View.INVISIBLE);
                    if(columnCount == 3){
                        holder.layout3.setVisibility(View.INVISIBLE);
                    }
                    return view;
                }
            }
            holder.layout2.setVisibility(View.VISIBLE);
            // The selection is bound first and then replaced in rows after 0, so it appears only
            // in row 0's second cell; other rows show item position*c-1.
            if(selectedAssembly != null){
                ScreenAssembly res = selectedAssembly;
                this.updateChooseIcon(res, holder.choose2);
                holder.image2.loadImage(res.getSmallPicture(getContext()));
                if(position != 0){
                    ScreenAssembly cellAssembly = (ScreenAssembly) getItem(position * columnCount - 1);
                    this.updateChooseIcon(cellAssembly, holder.choose2);
                    holder.image2.loadImage(cellAssembly.getSmallPicture(getContext()));
                }
            }else {
                ScreenAssembly res = (ScreenAssembly) getItem(position * columnCount);
                this.updateChooseIcon(res, holder.choose2);
                holder.image2.loadImage(res.getSmallPicture(getContext()));
            }
            if(columnCount == 3){
                if(selectedAssembly == null){
                    // The third cell is hidden when the second cell held the last item, i.e. when
                    // n equals that item's index plus one.
                    if (super.getCount() == position * columnCount + 1) {
                        holder.layout2.setVisibility(View.VISIBLE);
                        holder.layout3.setVisibility(View.INVISIBLE);
                        return view;
                    }
                }else{
                    if (super.getCount() == position * columnCount) {
                        holder.layout2.setVisibility(View.VISIBLE);
                        holder.layout3.setVisibility(View.INVISIBLE);
                        return view;
                    }
                }
                holder.layout3.setVisibility(View.VISIBLE);
                // The third cell's index is one past the second's: position*c with a selection
                // (item 0 in row 0), position*c+1 without.
                if(selectedAssembly != null){
                    ScreenAssembly res = (ScreenAssembly) getItem(position * columnCount);
                    this.updateChooseIcon(res, holder.choose3);
                    holder.image3.loadImage(res.getSmallPicture(getContext()));
                }else{
                    ScreenAssembly res = (ScreenAssembly) getItem(position * columnCount + 1);
                    this.updateChooseIcon(res, holder.choose3);
                    holder.image3.loadImage(res.getSmallPicture(getContext()));
                }
            }
        }
        return view;
    }

    /**
     * Shows the choose icon only for the skin whose id equals the stored password_skin setting; a
     * null res leaves the icon as the recycled row had it.
     */
    private void updateChooseIcon(ScreenAssembly res, ImageView view) {
        if(res != null){
            if(res.getId().equals(SettingsStore.getSetting(getContext(), "password_skin"))){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }
}
