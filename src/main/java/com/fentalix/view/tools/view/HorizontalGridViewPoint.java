/*
 * Stacks a HorizontalDoubleGridView above a row of indicator points and shows the points only when
 * the grid is wider than the page width given to bindData. The number of points is the number of
 * such pages, and the indicator is sized at 15 dp per point. Scroll and click events from the grid
 * go to a PointGridListener built with this view.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.view.tools.view.gridview.PointGridAdapter;
import com.fentalix.view.tools.view.gridview.PointGridView;

public class HorizontalGridViewPoint extends LinearLayout{
    
    PointGridView pointGrid;
    
    private HorizontalDoubleGridView gridView;
    /**
             * 移动后最近的索引
     */
    OnIndexChangeListener listener;
    /**
             *  屏幕宽度
     */
    int width;
    
    public HorizontalGridViewPoint(Context context, AttributeSet attrs){
        super(context, attrs);
        this.setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.gridView = new HorizontalDoubleGridView(getContext());
        this.gridView.setListener(new PointGridListener(this));
        pointGrid = new PointGridView(getContext());
        addView(this.gridView , new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, ScreenResourceManager.dpToPx(getContext(), 5), 0, 0);
        pointGrid.setLayoutParams(params);
        addView(pointGrid);
        // The context must be an Activity; width ends as the display width minus 10 dp.
        width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
        width -= ScreenResourceManager.dpToPx(getContext(), 10);
    }
    
    /**
             * 传入适配器、每个条目的宽高、指示点参数以及最大宽度，条目固定按两行排列
     */
    public final void bindData(ArrayAdapter adapter, int width, int height, int space  , int rows, int nums , int bigWidth){
        // Here width is each item's pixel width and hides the field of the same name; rows only
        // reaches PointGridAdapter.
        gridView.layoutGrid(adapter, width, height, 2);
        int gridWidth = this.gridView.computeWidth(adapter, width, 2);
        if (gridWidth <= bigWidth)
            removeView(pointGrid);
        else
        {
            // An earlier call may have removed the indicator; it is re-added at the end with the
            // layout params it kept.
            if (pointGrid.getParent() == null)
                addView(pointGrid);
            // One point per bigWidth slice, counting a partial last slice. Example: a gridWidth
            // of 1000 with a bigWidth of 400 gives 3 points.
            int count = (gridWidth + bigWidth - 1) / bigWidth;
            PointGridAdapter pointAdapter =  new PointGridAdapter(getContext(), count  , rows , nums);
            // Starts with the first point selected.
            pointAdapter.setPosition(0);
            pointGrid.bindAdapter(pointAdapter);
            //粗糙的处理，关于view的尺寸是写死的还有待提高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)pointGrid.getLayoutParams();
            params.width = count * ScreenResourceManager.dpToPx(getContext(), 15);
            params.height = ScreenResourceManager.dpToPx(getContext(), 10);
            pointGrid.setLayoutParams(params);
        }
    }

    public final void setListener(OnIndexChangeListener listener){
        this.listener = listener;
    }
}
