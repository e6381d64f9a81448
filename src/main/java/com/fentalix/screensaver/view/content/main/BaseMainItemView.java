/*
 * Gives the main screen's item views a shared RelativeLayout base whose one-argument constructor
 * passes null attributes to the two-argument one.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class BaseMainItemView extends RelativeLayout {

    public BaseMainItemView(Context context) {
        this(context, null);
    }
    
    public BaseMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
