/*
 * Lists sound choices two per row, each cell showing a name plus exactly one status mark taken
 * from KeyValueStore: a loading spinner, a choose icon or a logo. getCount groups the list into
 * rows, and getView reads item position*columnCount and the one after it. Spinner images get a
 * pre-draw listener when a row is inflated, so their frame animation starts once they are drawn.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.tool.R;

import java.util.List;

public final class VoiceItemAdapter extends ArrayAdapter {

    private int columnCount = 2;
    private int screenWidth;
    private int itemWidth;

    public VoiceItemAdapter(Context context, List objects, int columnCount){
        super(context, 0, objects);
        this.columnCount = columnCount;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Used as each row's height: ((screenWidth - 30dp)/2) * 2/5; e.g. 1080px with 30dp at 90px
        // gives 495 * 2 / 5 = 198.
        this.itemWidth = ((screenWidth -
                ScreenResourceManager.dpToPx(getContext(), 30.0F)) / 2) * 2 / 5;
    }

    @Override
    public final int getCount() {
        // Rows = ceil(n / columnCount): 0 items give 0 rows, and n=3 with two columns gives 2.
        if(super.getCount() > 0 && super.getCount() < columnCount) {
            return 1;
        }else if(super.getCount() % columnCount == 0) {
            return super.getCount() / columnCount;
        }else{
            return super.getCount() / columnCount + 1;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        VoiceItemHolder holder = null;
        View view = null;
        view = convertView;
        // Spinner listeners are added only when a row is inflated, not on rebind.
        if (convertView == null) {
            holder = new VoiceItemHolder(this);
            view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "edit_voice_item"), null);
            holder.text1 = (TextView) view.findViewById(R.id(getContext(), "edit_voice_text_first"));
            holder.choose1 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_chooseimage_first"));
            holder.loading1 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_image_loading_pro1"));
            this.startAnimationOnDraw(holder.loading1);
            holder.logo1 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_logo_first"));
            holder.layout2 = (RelativeLayout) view.findViewById(R.id(getContext(), "edit_voice_layout2"));
            holder.text2 = (TextView) view.findViewById(R.id(getContext(), "edit_voice_text_second"));
            holder.choose2 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_chooseimage_second"));
            holder.loading2 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_image_loading_pro2"));
            this.startAnimationOnDraw(holder.loading2);
            holder.logo2 = (ImageView) view.findViewById(R.id(getContext(), "edit_voice_logo_second"));
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemWidth));
            view.setTag(holder);
        } else {
            holder = (VoiceItemHolder) view.getTag();
        }
        // getId must be non-null, since equals is called on it.
        ScreenAssembly scr = (ScreenAssembly)getItem(position * columnCount);
        holder.text1.setText(scr.getResourceName());
        if(KeyValueStore.getInstance().hasFlag(scr.getId())){
            holder.loading1.setVisibility(View.VISIBLE);
        }else{
            holder.loading1.setVisibility(View.GONE);
        }
        // The three checks leave exactly one mark visible: a flagged id shows only the spinner,
        // the unflagged id equal to password_sound shows only the choose icon, and any other
        // unflagged id shows only the logo.
        if(scr.getId().equals(KeyValueStore.getInstance().getValue("password_sound"))
                && !KeyValueStore.getInstance().hasFlag(scr.getId())){
            holder.choose1.setVisibility(View.VISIBLE);
        }else{
            holder.choose1.setVisibility(View.INVISIBLE);
        }
        // Reduces to "not flagged and not the stored sound"; the hasFlag inside the OR is false
        // whenever the outer test passes.
        if(!KeyValueStore.getInstance().hasFlag(scr.getId()) && (!scr.getId().
                equals(KeyValueStore.getInstance().getValue("password_sound")) ||
                KeyValueStore.getInstance().hasFlag(scr.getId()))){
            holder.logo1.setVisibility(View.VISIBLE);
        }else{
            holder.logo1.setVisibility(View.GONE);
        }
        // The first cell held the last item when n equals its index plus one; e.g. with n=3 and
        // two columns, row 1 shows item 2 alone.
        if(super.getCount() == position * columnCount + 1){
            holder.layout2.setVisibility(View.INVISIBLE);
        }else{
            // Made visible again because a recycled row may have hidden it.
            holder.layout2.setVisibility(View.VISIBLE);
            ScreenAssembly secondAssembly = (ScreenAssembly)getItem(position * columnCount + 1);
            holder.text2.setText(secondAssembly.getResourceName());
            if(KeyValueStore.getInstance().hasFlag(secondAssembly.getId())){
                holder.loading2.setVisibility(View.VISIBLE);
            }else{
                holder.loading2.setVisibility(View.GONE);
            }
            if(secondAssembly.getId().equals(KeyValueStore.getInstance().getValue("password_sound")) &&
                    !KeyValueStore.getInstance().hasFlag(secondAssembly.getId())){
                holder.choose2.setVisibility(View.VISIBLE);
            }else{
                holder.choose2.setVisibility(View.INVISIBLE);
            }
            if(!KeyValueStore.getInstance().hasFlag(secondAssembly.getId()) && (!secondAssembly.getId().
                    equals(KeyValueStore.getInstance().getValue("password_sound")) ||
                    KeyValueStore.getInstance().hasFlag(secondAssembly.getId()))){
                holder.logo2.setVisibility(View.VISIBLE);
            }else{
                holder.logo2.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Defers starting the image's background animation to its first pre-draw, through
     * AnimationStartListener.
     */
    private void startAnimationOnDraw(ImageView drawImage) {

        drawImage.getViewTreeObserver().addOnPreDrawListener(
                new AnimationStartListener(this, drawImage));
    }
}
