/*
 * Shows an icon from layout_point whose drawable is named by the srcResource attribute, together
 * with a point image that starts hidden.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;

public class PointIconView extends RelativeLayout {
	private ImageView iconView;

	private ImageView pointView;

	public PointIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_point"), null);
		iconView = (ImageView)view.findViewById(R.id(getContext(), "point_image_src"));
		// attrs must be non-null here. The attribute value is a drawable name resolved through
		// R.drawable, not a resource reference.
		int value = R.drawable(getContext(), attrs.getAttributeValue(null, "srcResource"));
		iconView.setImageResource(value);
		pointView = (ImageView)view.findViewById(R.id(getContext(), "point_image_point"));
		getContext().getSharedPreferences("product_save_xml", Context.MODE_PRIVATE);
		attrs.getAttributeValue(null, "saveKey");
		// The point indicator is always hidden when the view is created.
		pointView.setVisibility(View.GONE);
		this.addView(view);
		
		if(pointView.getVisibility()==View.VISIBLE){
			
		} else {
			
		}
	}

}
