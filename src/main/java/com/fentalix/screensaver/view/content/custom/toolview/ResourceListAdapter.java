/*
 * Lays out a list of ScreenAssembly items four to a row, for a list whose row count comes from
 * getCount rather than from the item count. The first constructor also sets an asset directory
 * under assets/diy. Its image then fills the first cell of row 0 and shifts every item one cell to
 * the right. The second constructor leaves that directory null, so no such cell exists. Each cell
 * loads the item's small picture, preferring the local file, and the item whose id matches
 * selectedId is dimmed with a running loading animation. Until setEndReached is called, only
 * complete rows are counted.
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

import com.lf.view.tools.imagecache.MyImageView;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.storage.StorageInfo;
import com.fentalix.tool.R;

import java.io.File;
import java.util.List;

public final class ResourceListAdapter extends ArrayAdapter {
	private int itemWidth;
	private int itemHeight;
	private String assetFolder = "";//assets下面文件夹
	private String assetDirectory;//assets下面文件夹
	private String selectedId = null;//当前已选中的item的ID
	/**
	 * Once true, getCount also counts the last, partly filled row.
	 */
	private boolean endReached = false;
	/**
	 * Decode options shared by all four images of every row: bounded to one item's width and
	 * height and decoded as RGB_565, two bytes per pixel with no alpha.
	 */
	private StorageInfo imageConfig ; 
	public ResourceListAdapter(Context context, int itemWidth, int itemHeight,  String assetFolder, boolean endReached,List list) {
		super(context, 0, list);

		this.itemHeight = itemHeight;
		this.itemWidth = itemWidth;
		this.assetFolder = assetFolder;
		this.endReached = endReached;
		imageConfig = new StorageInfo();
		imageConfig.maxWidth = this.itemWidth;
		Log.d("ResourceListAdapter", "单项宽-->" + this.itemWidth);
		imageConfig.maxHeight = this.itemHeight;
		Log.d("ResourceListAdapter", "单项高-->" + this.itemHeight);
		imageConfig.config = Bitmap.Config.RGB_565;

		// Always non-null here, even for an empty folder, so hasAssetDirectory is true for every
		// adapter built by this constructor.
		this.assetDirectory = "assets/diy" + File.separator + assetFolder;
	}
	
	public ResourceListAdapter(Context context, int itemWidth, int itemHeight, boolean endReached,List list) {
		super(context, 0, list);

		this.itemHeight = itemHeight;
		this.itemWidth = itemWidth;
		this.endReached = endReached;
		imageConfig = new StorageInfo();
		imageConfig.maxWidth = this.itemWidth;
		Log.d("ResourceListAdapter", "单项宽-->" + this.itemWidth);
		imageConfig.maxHeight = this.itemHeight;
		Log.d("ResourceListAdapter", "单项高-->" + this.itemHeight);
		imageConfig.config = Bitmap.Config.RGB_565;
	}

	/**
	 * Returns the local small-picture path when that file exists, otherwise the value of
	 * getSmallPicture; loadImage uses the result as its source.
	 */
	private String getImagePath(ScreenAssembly r) {
		File file = new File(r.getSmallPicturePath(getContext()));
		return (file.exists() ? r.getSmallPicturePath(getContext()) : r.getSmallPicture(getContext()));
	}

	/**
	 * Does not notify the list; the new row count takes effect when the list next asks for it.
	 */
	public void setEndReached() {
		this.endReached = true;
	}
	
	/**
	 * Accepts the link and keeps nothing.
	 */
	public void bindEditorLink(ResourceEditorLink link) {
	}

    public void setSelectedId(String itemId) {
    	selectedId = itemId;
    }

	/**
	 * Raw item count, needed because getCount is overridden to return rows.
	 */
	public int getItemTotal() {
		return super.getCount();
	}
	
	public boolean hasAssetDirectory()
	{
		return (this.assetDirectory != null);
	}
	/**
	 * Counts rows of four cells, the asset cell included. After the end is reached, the last
	 * partial row counts: 7 items plus the asset cell fill 8 cells, giving 7/4+1 = 2 rows, and
	 * without it 5 items give (5-1)/4+1 = 2. Before that, only full rows count: 6 items plus the
	 * asset cell give 7/4 = 1, which holds back the three cells of row 1.
	 */
	@Override
	 public int getCount() {
	  if (super.getCount() == 0) {
	   return 0;
	  } else {
	   if(endReached) {
	    if(hasAssetDirectory()){
	     return (super.getCount()/4) + 1;
	    } else{
	     return (super.getCount() - 1) /4+1;
	    }
	   } else {
	    if(hasAssetDirectory()) {
	     return (super.getCount()+1) / 4;
	    } else {
	     return super.getCount()/4;
	    }
	   }
	  }
	 }
	

	@Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		ResourceViewHolder holder;
		
		// the asset directory entry occupies the first cell of the first row
		int SUB = hasAssetDirectory() ? 1 : 0;

		// Inflates a row once and caches its four images, loading indicators and cells 2-4 in a
		// ResourceViewHolder, which recycled rows reuse. Each visible state below is set in both
		// branches, because a recycled row keeps whatever its previous item left behind.
		if (convertView == null) {
			holder = new ResourceViewHolder(this);

			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_diy_resource_list_item"), null);
			holder.image1 = (MyImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_image1"));
			holder.image1.setDisplayOptions(imageConfig);
			holder.image2 = (MyImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_image2"));
			holder.image2.setDisplayOptions(imageConfig);
			holder.image3 = (MyImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_image3"));
			holder.image3.setDisplayOptions(imageConfig);
			holder.image4 = (MyImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_image4"));
			holder.image4.setDisplayOptions(imageConfig);
			holder.loading1 = (ImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_load1"));
			holder.loading2 = (ImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_load2"));
			holder.loading3 = (ImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_load3"));
			holder.loading4 = (ImageView)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_load4"));
			holder.layout2 = (RelativeLayout)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_layout2"));
			holder.layout3 = (RelativeLayout)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_layout3"));
			holder.layout4 = (RelativeLayout)convertView.findViewById(R.id(getContext(),"diy_resource_list_item_layout4"));
			
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ResourceViewHolder)convertView.getTag();
		}

		// The item for cell k (0-3) of a row is position*4 + k - SUB. With the asset cell, row 1
		// shows items 3, 4, 5 and 6, and cell 1 of row 0 shows item 0.
		if (hasAssetDirectory() && position == 0) {
			holder.image1.loadAssetImage(assetDirectory);
			holder.image1.setAlpha(255);
			holder.loading1.setVisibility(View.GONE);
			((AnimationDrawable) holder.loading1.getBackground()).stop();
		} else {
			// The selected item is drawn at alpha 80 with its loading animation running; every
			// other item is drawn at full alpha with the animation stopped. The loading view's
			// background must be an AnimationDrawable for these casts.
			if(selectedId != null && ((selectedId).equals((((ScreenAssembly) getItem(position*4- SUB)).getId())))){
			    holder.loading1.setVisibility(View.VISIBLE);
			    holder.image1.setAlpha(80);
				((AnimationDrawable) holder.loading1.getBackground()).start();
			 }else{
			    holder.image1.setAlpha(255);
				holder.loading1.setVisibility(View.GONE);
				((AnimationDrawable) holder.loading1.getBackground()).stop();
			 }
			
			String smallPath1 = ((ScreenAssembly) getItem(position*4- SUB)).getSmallPicturePath(this.getContext());
			
			// loadImage gets the source path, then the small-picture path split at its last '/',
			// with the name keeping the slash: "/a/b/c.png" gives "/c.png" and "/a/b". The path
			// needs a '/', since lastIndexOf returns -1 otherwise and substring throws.
			holder.image1.loadImage(
			 getImagePath(((ScreenAssembly) getItem(position*4- SUB))),
			 smallPath1.substring(smallPath1.lastIndexOf("/")),smallPath1.substring(0, smallPath1.lastIndexOf("/")));
		}
		
		
		
		// If no item exists for cell 2, cells 2-4 are made INVISIBLE, which keeps their space so
		// cell 1 stays in place. Cell 1 is never hidden, because getCount only yields rows that
		// hold at least one cell.
		if(super.getCount() <= position*4+1- SUB) {
		 holder.layout2.setVisibility(View.INVISIBLE);
		 holder.layout3.setVisibility(View.INVISIBLE);
		 holder.layout4.setVisibility(View.INVISIBLE);
		 
		} else { 
		 if(selectedId != null && ((selectedId).equals((((ScreenAssembly) getItem(position*4- SUB + 1)).getId())))){
		     holder.loading2.setVisibility(View.VISIBLE);
		     holder.image2.setAlpha(80);
			((AnimationDrawable) holder.loading2.getBackground()).start();
		 }else{
		    holder.image2.setAlpha(255);
			holder.loading2.setVisibility(View.GONE);
			((AnimationDrawable) holder.loading2.getBackground()).stop();
		 }
		 String smallPath2 = ((ScreenAssembly) getItem(position*4 + 1 - SUB)).getSmallPicturePath(this.getContext());
		 holder.image2.loadImage(
		  getImagePath(((ScreenAssembly) getItem(position*4 + 1 - SUB))),
		  smallPath2.substring(smallPath2.lastIndexOf("/")),smallPath2.substring(0, smallPath2.lastIndexOf("/")));
		 
		 // Each deeper check handles one more filled cell: here cell 3 has no item, so only cells
		 // 3 and 4 are hidden.
		 if(super.getCount() <= position*4 + 2- SUB) {
		  holder.layout2.setVisibility(View.VISIBLE);
		  holder.layout3.setVisibility(View.INVISIBLE);
		  holder.layout4.setVisibility(View.INVISIBLE);
		  
		 } else {
		  if(selectedId != null && ((selectedId).equals((((ScreenAssembly) getItem(position*4 - SUB + 2)).getId())))){
		      holder.loading3.setVisibility(View.VISIBLE);
		      holder.image3.setAlpha(80);
			((AnimationDrawable) holder.loading3.getBackground()).start();
		  }else{
		     holder.image3.setAlpha(255);
			holder.loading3.setVisibility(View.GONE);
			((AnimationDrawable) holder.loading3.getBackground()).stop();
		  }
		  
		  String smallPath3 = ((ScreenAssembly) getItem(position*4 + 2 - SUB)).getSmallPicturePath(this.getContext());
		  holder.image3.loadImage(
		   getImagePath(((ScreenAssembly) getItem(position*4 + 2 - SUB))),
		   smallPath3.substring(smallPath3.lastIndexOf("/")),smallPath3.substring(0, smallPath3.lastIndexOf("/")));
		  
		  // Only cell 4 is empty in this case.
		  if(super.getCount() <= position*4 + 3- SUB) {
		   holder.layout2.setVisibility(View.VISIBLE);
		   holder.layout3.setVisibility(View.VISIBLE);
		   holder.layout4.setVisibility(View.INVISIBLE);
		   
		  } else {
		   if(selectedId != null && ((selectedId).equals((((ScreenAssembly) getItem(position*4 - SUB + 3)).getId())))){
		       holder.loading4.setVisibility(View.VISIBLE);
		       holder.image4.setAlpha(80);
			   ((AnimationDrawable) holder.loading4.getBackground()).start();
		   }else{
		       holder.image4.setAlpha(255);
			   holder.loading4.setVisibility(View.GONE);
			   ((AnimationDrawable) holder.loading4.getBackground()).stop();
		   }
		   
		   String smallPath4 = ((ScreenAssembly) getItem(position*4 + 3 - SUB)).getSmallPicturePath(this.getContext());
		   holder.image4.loadImage(
		    getImagePath(((ScreenAssembly) getItem(position*4 + 3 - SUB))),
		    smallPath4.substring(smallPath4.lastIndexOf("/")),smallPath4.substring(0, smallPath4.lastIndexOf("/")));
		   
		   // All four cells hold items, so every cell is shown again in case the recycled row had
		   // hidden some.
		   holder.layout2.setVisibility(View.VISIBLE);
		   holder.layout3.setVisibility(View.VISIBLE);
		   holder.layout4.setVisibility(View.VISIBLE);
		   
		  }
		 }
		}
		return convertView;
	}
}
