/*
 * Shows CustomAssemblyType tags as text cells of fixed width and height, one per item, and colours
 * the title of the item at selectedPosition differently from the rest.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.tool.R;

import java.util.List;

public final class TagListAdapter extends ArrayAdapter{
	
    /**
     * -1 matches no position, so no tag is highlighted at first.
     */
    private int selectedPosition = -1;
    private int itemWidth;
    private int itemHeight;

    public TagListAdapter(Context context, int itemWidth,
    		int itemHeight, List tagItemList) {
		super(context, 0, tagItemList);
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}
    
    /**
     * Only stores the index; the colours change when the list next redraws, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int itemPosition) {
    	this.selectedPosition  = itemPosition;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_tags"), null);
			
			holder = new TagViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id(getContext(),"tags_text_title"));
			convertView.setTag(holder);
			convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemWidth, this.itemHeight));
		} else {
			holder = (TagViewHolder) convertView.getTag();
		}
		CustomAssemblyType customItem = (CustomAssemblyType)getItem(position);
		holder.titleText.setText(customItem.getText());
		// Both colours are set on every bind, because a recycled cell keeps the colour of the tag
		// it showed before.
		if(selectedPosition == position){
			holder.titleText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "color_text_60")));
		}else{
			holder.titleText.setTextColor(getContext().getResources().getColor(R.color(getContext(),"color_text_2")));
		}	
		
		return convertView;
	}

}
