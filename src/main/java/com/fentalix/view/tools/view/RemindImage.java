/*
 * An ImageView that reads the remindkey attribute, without namespace, from its XML attribute set
 * when built.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RemindImage extends ImageView{

	public RemindImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		String key = attrs.getAttributeValue(null, "remindkey");
	}

}
