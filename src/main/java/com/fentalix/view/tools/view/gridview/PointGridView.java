/*
 * A grid view that places every adapter item in a single row, with horizontal spacing of
 * dpToPx(5), a transparent selector so touched items show no highlight, and no horizontal fading
 * edge. Both constructors apply the same setup.
 */
package com.fentalix.view.tools.view.gridview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

public class PointGridView extends GridView {

    public PointGridView(Context context) {
        super(context);
        configure();
        setHorizontalFadingEdgeEnabled(false);
    }

    public PointGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configure();
        setHorizontalFadingEdgeEnabled(false);
    }

    private void configure() {
        setHorizontalSpacing(ScreenResourceManager.dpToPx(this.getContext(), 5));
        setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * A null or empty adapter is ignored and any current adapter stays. Otherwise the column count
     * equals the item count, so 4 items give 4 columns in one row.
     */
    public final void bindAdapter(BaseAdapter adapter) {
        if (null != adapter) {
            if (adapter.getCount() != 0) {
                setNumColumns(adapter.getCount());
                setAdapter(adapter);
                invalidate();
            }
        }
    }
}
