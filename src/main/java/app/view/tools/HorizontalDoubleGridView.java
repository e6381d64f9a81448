/*
 * A horizontally scrolling strip that wraps a single GridView inside a horizontal LinearLayout.
 * setAdapter puts every item in one row by setting the column count to the item count. It also
 * gives the grid an explicit pixel size so the scroll view can scroll across it. Item clicks go to
 * an ItemClickListener, without the position or view.
 */
package app.view.tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.lf.mm.control.money.PushUtils;

public class HorizontalDoubleGridView extends HorizontalScrollView implements AdapterView.OnItemClickListener {

    private int horizontalSpacing = 1;

    private LinearLayout container;
    private GridView gridView;

    private ItemClickListener clickListener;

    public HorizontalDoubleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is read in dp from the unnamespaced attribute "custom_hor_spacing", with a
        // default of 1. attrs must be non-null.
        horizontalSpacing = attrs.getAttributeIntValue(null, "custom_hor_spacing", horizontalSpacing);
        container = new LinearLayout(getContext());
        container.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        container.setOrientation(LinearLayout.HORIZONTAL);

        if (gridView == null) {
            gridView = new GridView(getContext());
        }

        gridView = gridView;
        gridView.setHorizontalSpacing(PushUtils.dpToPx(getContext(), horizontalSpacing));
        gridView.setVerticalSpacing(PushUtils.dpToPx(getContext(), 10.0F));
        gridView.setSelector(new ColorDrawable(0));
        gridView.setOnItemClickListener(this);
        container.addView(gridView);

        addView(container);
        setHorizontalFadingEdgeEnabled(false);

    }

    public final void setAdapter(ArrayAdapter adapter, int itemWidth, int itemHeight, int extra) {
        // A null or empty adapter leaves the earlier adapter and grid size unchanged.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        // The /1 and %1 terms give one column per item. With 4 items, spacing s px and item width
        // w px, the width is 4*(s+w)-s, so there is no gap after the last item.
        int gridWidth =  (adapter.getCount() / 1 + (adapter.getCount() % 1 > 0 ? 1 : 0))
                * (PushUtils.dpToPx(getContext(), horizontalSpacing) + itemWidth)
                - PushUtils.dpToPx(getContext(), horizontalSpacing);
        // With one row the height is just itemHeight, because the vertical-spacing term is
        // multiplied by zero.
        int gridHeight = itemHeight * 1
                + PushUtils.dpToPx(getContext(), 10.0F)
                * (1 - 1);

        adapter.getCount();
        gridView.setNumColumns(adapter.getCount() / 1 + (adapter.getCount() % 1 > 0 ? 1 : 0));
        // 设置GirdView参数，准确定位
        gridView.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, gridHeight));
        gridView.setAdapter(adapter);

        invalidate();
    }

    public final void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (clickListener != null) {
            // Only the fact of a click is passed on, with no position or id.
            clickListener.onClick();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.clickListener != null) {
            ItemClickListener clickListener = this.clickListener;
        }
    }

}
