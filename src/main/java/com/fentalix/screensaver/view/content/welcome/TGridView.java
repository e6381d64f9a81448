/*
 * A GridView subclass that passes context and attributes straight to its parent constructor, so it
 * can be used from XML layouts with no added behaviour.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class TGridView extends GridView {

    public TGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
