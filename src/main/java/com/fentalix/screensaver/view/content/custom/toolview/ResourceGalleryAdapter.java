/*
 * Adapts a flat list of ScreenAssembly items to rows of four preview cells. An optional header
 * image takes the first cell of row 0, and an optional "more" cell follows the last item, so cell
 * k of row p maps to item p*4 + k - headerOffset. getCount sizes the rows from these cells.
 * getView uses the same index to choose, per cell, the header, the "more" text, a preview loaded
 * with galleryInfo's limits, or an invisible placeholder. disableMore removes the "more" cell from
 * both calculations.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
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

import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 资源预览列表适配器，每行显示4项
 *
 */
public final class ResourceGalleryAdapter extends ArrayAdapter {
	
	/** 单项高度 */
	private int itemHeight;
	/** 单项宽度 */
	private int itemWidth;
	/** 标志是否有“更多”项 */
	private boolean hasMore = true;
	/** 首项图片资源,-1表示没有 */
	private int headerImageRes = -1;
	/** 图片信息 */
	private StorageInfo galleryInfo;
	private String unusedText = null;
	
	/**
	 * width and itemHeight become the maximum preview size in galleryInfo, decoded as RGB_565;
	 * itemHeight is also the height of every row.
	 */
	public ResourceGalleryAdapter(Context context, int width, int itemHeight, List list, HashMap map) {
		super(context, 0, list);
		this.itemHeight = itemHeight;
		this.itemWidth = width;
		//资源预览图信息
		galleryInfo = new StorageInfo();
		galleryInfo.maxWidth = this.itemWidth;
		Log.d("ResourceGaleryAdapter", "单项宽-->" + this.itemWidth);
		galleryInfo.maxHeight = this.itemHeight;
		Log.d("ResourceGaleryAdapter", "单项高-->" + this.itemHeight);
		galleryInfo.config = Bitmap.Config.RGB_565;
	}
	
	/**
	 * Same setup, plus a header image resource shown in row 0's first cell, which shifts every
	 * item one cell to the right.
	 */
	public ResourceGalleryAdapter(Context context, int width, int itemHeight, int headerImageRes, List list, HashMap map) {
		super(context, 0, list);
		this.itemHeight = itemHeight;
		this.itemWidth = width;
		this.headerImageRes = headerImageRes;
		//资源预览图信息
		galleryInfo = new StorageInfo();
		galleryInfo.maxWidth = this.itemWidth;
		Log.d("ResourceGaleryAdapter", "单项宽-->" + this.itemWidth);
		galleryInfo.maxHeight = this.itemHeight;
		Log.d("ResourceGaleryAdapter", "单项高-->" + this.itemHeight);
		galleryInfo.config = Bitmap.Config.RGB_565;
	}	
	
	/**
	 * Uses the small-picture file when it exists on disk, otherwise falls back to the value of
	 * getSmallPicture.
	 */
	private String getPreviewPath(ScreenAssembly item) {
		if (new File(item.getSmallPicturePath(getContext())).exists()) {
			return item.getSmallPicturePath(getContext());
		}
		return item.getSmallPicture(getContext());
	}
	
	private boolean hasHeaderImage() {
		// -1 is the no-header marker, so any other value, including 0, counts as a header.
		return !(headerImageRes == -1);
	}
	
	public final void disableMore() {
		// Nothing in this class sets hasMore back to true, so once this is called no "more" cell
		// is counted or drawn.
		hasMore = false;
	}
	
	@Override
	public final int getCount() {
		// An empty list yields no rows, even when a header or "more" cell would otherwise appear.
		if(super.getCount() == 0){
			return 0;
		}
		else if(!hasMore && !hasHeaderImage()){
			// Each branch computes ceil(cells / 4), where cells are the items plus the header and
			// "more" cells; with neither, 9 items give (8/4)+1 = 3 rows.
			return ((super.getCount() -1) / 4) + 1;
		}
		else if(hasMore && hasHeaderImage()){
			// Two extra cells: 6 items make 8 cells and (7/4)+1 = 2 rows; 7 items make 9 cells and
			// (8/4)+1 = 3 rows.
			return ((super.getCount() +1) / 4) + 1;
		}
		else{
			// Exactly one extra cell: 7 items make 8 cells and (7/4)+1 = 2 rows; 8 items make 9
			// cells and 3 rows.
			return (super.getCount() / 4) + 1;
		}
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder holder = null;
		if(convertView == null){
			holder = new GalleryItemHolder(this);
			// Inflated with no parent, so the root gets no layout params from the XML; they are
			// set explicitly below.
			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_resource_list_item_hor"), null);
			holder.image1 = (MyImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_image1"));
			// Each of the four images gets galleryInfo's size limit and RGB_565 config.
			holder.image1.setDisplayOptions(galleryInfo);
			holder.image2 = (MyImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_image2"));
			holder.image2.setDisplayOptions(galleryInfo);
			holder.image3 = (MyImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_image3"));
			holder.image3.setDisplayOptions(galleryInfo);
			holder.image4 = (MyImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_image4"));
			holder.image4.setDisplayOptions(galleryInfo);
			holder.layout2 = (RelativeLayout)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_layout2"));
			holder.layout3 = (RelativeLayout)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_layout3"));
			holder.layout4 = (RelativeLayout)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_layout4"));
			holder.text1 = (TextView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_text1"));
			holder.text2 = (TextView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_text2"));
			holder.text3 = (TextView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_text3"));
			holder.text4 = (TextView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_text4"));
			holder.load1 = (ImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_load1"));
			holder.load2 = (ImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_load2"));
			holder.load3 = (ImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_load3"));
			holder.load4 = (ImageView)convertView.findViewById(R.id(getContext(), "diy_resource_list_item_hor_load4"));
			// Every row has the fixed item height.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
			convertView.setTag(holder);
		}else{
			holder = (GalleryItemHolder)convertView.getTag();
		}	
		// With a header, every item index drops by one: row 0 cell 2 shows item 0, and row 1 cell
		// 1 shows item 3.
		int headerOffset = hasHeaderImage() ? 1 : 0;
		// Row 0 shows the header in cell 1, whose item index would otherwise be -1.
		if (hasHeaderImage() && position == 0) {
			holder.image1.setImageResource(headerImageRes);
			holder.image1.setVisibility(View.VISIBLE);
			holder.text1.setVisibility(View.GONE);
			holder.load1.setVisibility(View.GONE);
			
		}else{
			// Cell 1 shows "more" when its index equals the item count. getCount keeps cell 1's
			// index below the items plus the "more" cell, so cell 1 never needs hiding.
			if (hasMore && position * 4 - headerOffset == super.getCount()) {
				holder.image1.setVisibility(View.GONE);
				holder.text1.setVisibility(View.VISIBLE);
				holder.load1.setVisibility(View.GONE);
			}else{
				holder.image1.setVisibility(View.VISIBLE);
				holder.text1.setVisibility(View.GONE);				
				// A recycled row may carry another item's state, so alpha is reset and the loading
				// animation stopped; load1's background must be an AnimationDrawable or the cast
				// throws.
				holder.image1.setAlpha(255);
				holder.load1.setVisibility(View.GONE);
				((AnimationDrawable)holder.load1.getBackground()).stop();
				// The path must contain a '/'. It is split into a file part that keeps the slash
				// and a directory part, so /a/b/c.png gives /c.png and /a/b. Without a '/',
				// lastIndexOf returns -1 and substring throws.
				String smallPath1 = ((ScreenAssembly)this.getItem(position * 4 - headerOffset)).getSmallPicturePath(getContext());
				holder.image1.loadImage(getPreviewPath(((ScreenAssembly)this.getItem(position * 4 - headerOffset))),smallPath1.substring(smallPath1.lastIndexOf("/")),smallPath1.substring(0, smallPath1.lastIndexOf("/")));
			}			
		}

		// Nested checks decide how many of cells 2-4 stay visible. The limit is the item count
		// without "more" and count+1 with it. The first cell at or past the limit, and every cell
		// after it, are made INVISIBLE so the remaining cells keep their widths.
		if((hasMore && super.getCount() + 1 <= position * 4 + 1 - headerOffset) 
				|| (!hasMore && super.getCount() <= position * 4 + 1 - headerOffset)){
			// Example without header or "more" and with 5 items: row 1 cell 2 has index 5, and 5
			// <= 5 hides cells 2-4.
			holder.layout2.setVisibility(View.INVISIBLE);
			holder.layout3.setVisibility(View.INVISIBLE);
			holder.layout4.setVisibility(View.INVISIBLE);
		}else{
			// Cell 2 becomes the "more" cell when it sits right after the last item.
			if (hasMore && position * 4 - headerOffset + 1 == super.getCount()) {					
				holder.image2.setVisibility(View.GONE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.load2.setVisibility(View.GONE);
			}else{
				holder.image2.setVisibility(View.VISIBLE);
				holder.text2.setVisibility(View.GONE);	
				holder.image2.setAlpha(255);
				holder.load2.setVisibility(View.GONE);
				((AnimationDrawable)holder.load2.getBackground()).stop();
				String smallPath2 = ((ScreenAssembly)this.getItem(position * 4 + 1 - headerOffset)).getSmallPicturePath(getContext());
				holder.image2.loadImage(getPreviewPath(((ScreenAssembly)this.getItem(position * 4 + 1 - headerOffset))),smallPath2.substring(smallPath2.lastIndexOf("/")),smallPath2.substring(0, smallPath2.lastIndexOf("/")));
			}
			
			if((hasMore && super.getCount() + 1 <= position * 4 + 2 - headerOffset) 
					|| (!hasMore && super.getCount() <= position * 4 + 2 - headerOffset)){
				holder.layout2.setVisibility(View.VISIBLE);	
				holder.layout3.setVisibility(View.INVISIBLE);
				holder.layout4.setVisibility(View.INVISIBLE);
			}else{					
				if (hasMore && position * 4 - headerOffset + 2 == super.getCount()) {		
					holder.image3.setVisibility(View.GONE);
					holder.text3.setVisibility(View.VISIBLE);
					holder.load2.setVisibility(View.GONE);
				}else{
					holder.image3.setVisibility(View.VISIBLE);
					holder.text3.setVisibility(View.GONE);
					holder.image3.setAlpha(255);
					holder.load3.setVisibility(View.GONE);
					((AnimationDrawable)holder.load3.getBackground()).stop();
					String smallPath3 = ((ScreenAssembly)this.getItem(position * 4 + 2 - headerOffset)).getSmallPicturePath(getContext());
					holder.image3.loadImage(getPreviewPath(((ScreenAssembly)this.getItem(position * 4 + 2 - headerOffset))),smallPath3.substring(smallPath3.lastIndexOf("/")),smallPath3.substring(0, smallPath3.lastIndexOf("/")));
				}


				if((hasMore && super.getCount() + 1 <= position * 4 + 3 - headerOffset) 
						|| (!hasMore && super.getCount() <= position * 4 + 3 - headerOffset)){
					holder.layout2.setVisibility(View.VISIBLE);
					holder.layout3.setVisibility(View.VISIBLE);
					holder.layout4.setVisibility(View.INVISIBLE);
				}else{
					// Example with a header, "more" on and 6 items: row 1 maps cells 1-4 to
					// indexes 3, 4, 5 and 6, so cells 1-3 load items 3-5 and cell 4, equal to the
					// count, shows "more".
					if (hasMore && position * 4 - headerOffset + 3 == super.getCount()) {
						holder.image4.setVisibility(View.GONE);
						holder.text4.setVisibility(View.VISIBLE);
						holder.load4.setVisibility(View.GONE);
					}else{	
						holder.image4.setVisibility(View.VISIBLE);
						holder.text4.setVisibility(View.GONE);	
						holder.image4.setAlpha(255);
						holder.load4.setVisibility(View.GONE);
						((AnimationDrawable)holder.load4.getBackground()).stop();
						String smallPath4 = ((ScreenAssembly)this.getItem(position * 4 + 3 - headerOffset)).getSmallPicturePath(getContext());
						holder.image4.loadImage(getPreviewPath(((ScreenAssembly)this.getItem(position * 4 + 3 - headerOffset))),smallPath4.substring(smallPath4.lastIndexOf("/")),smallPath4.substring(0, smallPath4.lastIndexOf("/")));
					}						
				// Reached only when cell 4 lies within the limit, so all three cells are shown.
				holder.layout2.setVisibility(View.VISIBLE);
				holder.layout3.setVisibility(View.VISIBLE);
				holder.layout4.setVisibility(View.VISIBLE);
				}
			}	
		}
		return convertView;
	}
	

	
}
