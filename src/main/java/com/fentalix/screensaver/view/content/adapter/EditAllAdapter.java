/*
 * Binds each ScreenAssembly into a row with a name, a description, a 60dp bitmap from
 * AssemblyDownloader and, for some class ids, a text line. Class "5" shows its resource name as
 * text. Class "7" shows the text of its first part. Class "1" loads the default assembly with a
 * BitmapLoadCallback for later delivery. The view fields are overwritten on each getView call and
 * hold only the last bound row's views.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.tool.R;

import java.util.List;

public final class EditAllAdapter extends ArrayAdapter {
	private TextView nameView;
	
	private TextView descriptionView;
	
	private ImageView imageView;
	private TextView textView;

	public EditAllAdapter(Context context, List list) {
		super(context, 0, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows reuse the layout, but the view lookups run on every call because no holder
		// is stored as the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(						R.layout(getContext(),"layout_edit_all_item"), null);
		}
		nameView = (TextView) convertView
				.findViewById(R.id(getContext(),"edit_all_item_name"));
		descriptionView = (TextView) convertView
				.findViewById(R.id(getContext(),"edit_all_item_des"));
		imageView = (ImageView) convertView.findViewById(R.id(getContext(),
				"edit_all_item_image"));
		textView = (TextView) convertView.findViewById(R.id(getContext(),
				"edit_all_item_text"));
		
		
		ScreenAssembly item = (ScreenAssembly) getItem(position);
		
		// For example, class id "5" looks up the string resource named "edit_part_5".
		nameView.setText(R.string(getContext(), "edit_part_" + item.getClassId()));
		
		descriptionView.setText(item.getDescription());
				
		if(item.getClassId().equals("5")){
			
			textView.setText(item.getResourceName());
						
			imageView.setVisibility(View.GONE);
		}
		else if(item.getClassId().equals("7")){
			
			// For class 7 the first entry of getAssemblyParts must be a CustomText for this cast.
			textView.setText(((CustomText)((ScreenAssembly) getItem(position)).getAssemblyParts().get(0)).getShowText());
			
			imageView.setVisibility(View.GONE);			
		}
		
		
		// For class "1", the default resource is requested at 60dp square and shown at once. When
		// it is still downloading, the callback writes it into this row's image view later.
		if(item.getClassId().equals("1")){
			
			// A local copy is taken because the imageView field is replaced on the next getView
			// call, while the callback must keep writing to this row's view.
			ImageView mImageView = imageView;
						
			BitmapLoadCallback callback=new BitmapLoadCallback(this, mImageView);
			
			mImageView.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(getContext() , AssemblyDownloader.getInstance().getAssembly("1"), 
            		callback, ScreenResourceManager.dpToPx(getContext(), 60), ScreenResourceManager.dpToPx(getContext(), 60)));
			
			if(AssemblyDownloader.getInstance().getAssembly("1") == null){
				Log.d("devceshi", "默认背景资源是null");
			}else{
				Log.d("devceshi", "默认背景资源不是null");
			}			
		}
		else {
		
			// Other classes load the item's own bitmap at the same 60dp square size, with no
			// callback.
			Bitmap bitmap = AssemblyDownloader.getInstance().getBitmap(getContext() , item,							null,		ScreenResourceManager.dpToPx(getContext(), 60), ScreenResourceManager.dpToPx(getContext(), 60));
			
			imageView.setImageBitmap(bitmap);			
		}
		
		// This final pass sets visibility for every class. It turns the image back on for class 7
		// after the GONE set above, so only class 5 rows hide the image, and only classes 5 and 7
		// show the text.
		if(item.getClassId().equals("5")){
			
			imageView.setVisibility(View.GONE);
		}
		else {
			imageView.setVisibility(View.VISIBLE);
		}
		
		if(item.getClassId().equals("5") || item.getClassId().equals("7")){
			
			textView.setVisibility(View.VISIBLE);
		}
		else {
			textView.setVisibility(View.GONE);
		}
				
		return convertView;
	}
}
