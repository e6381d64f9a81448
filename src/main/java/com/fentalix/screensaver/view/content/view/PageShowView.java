/*
 * Draws page dots for a ScrollLayout in groups of six, plus arrow images when pages exist before
 * or after the visible group. bind reads the page count once, draws the dots for the current page
 * and registers PageShowDelegate on the layout for later page changes.
 */
package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.R;

/**
 * PageShowView.java
 * 显示页面控制
 */
public class PageShowView extends LinearLayout {
    private Context context;
    private int pageCount;

    public PageShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        this.context = context;
    }

    /**
     * 重新构建小圆点
     *
     * @param currentPage 当前页的index，方法内加1即第几页。
     */
    void updateIndicators(int currentPage) {
        // Every call rebuilds all children from scratch; with one page or none, the view ends up
        // empty.
        removeAllViews();
        currentPage += 1;
        // 页数大于1才重新展示
        if (pageCount > 1) {
            //每6个为1屏显示，如果当前页是6,12,18，则x-1，取刚好能整除6的值，x/6==0.
            int x = currentPage % 6 == 0 ? currentPage / 6 - 1 : currentPage / 6;
            // x becomes the number of pages before the group shown. Index 6 is page 7, 7 / 6 = 1,
            // so x = 6: pages 7–12 are drawn with page 7 selected, a left arrow appears, and a
            // right arrow appears when pageCount exceeds 12. Index 5 is page 6, which is divisible
            // by 6, so x = 0 and pages 1–6 are shown.
            x = x * 6 < 0 ? 0 : x * 6;
            if (currentPage > 6) {
                ImageView lImage = new ImageView(context);
                lImage.setImageResource(R.drawable(context, "image_page_left"));
                addView(lImage);
            }
            for (int i = 0; i < 6 && x + i + 1 <= pageCount && pageCount >= 2; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 0, 10, 0);
                // x + i + 1 is the 1-based page number of this dot.
                if (x + i + 1 == currentPage) {
                    imageView
                            .setImageResource(R.drawable(context, "image_page_selecter"));
                } else {
                    imageView.setImageResource(R.drawable(context,
                            "image_page_no_selector"));
                }
                addView(imageView, lp);
            }
            if (pageCount > x + 6) {
                ImageView rImage = new ImageView(context);
                rImage.setImageResource(R.drawable(context, "image_page_right"));
                addView(rImage);
            }
        }
    }

    /**
     * 绑定滚动层
     *
     * @param layout
     */
    public final void bind(ScrollLayout layout) {
        // pageCount is read only here, so pages added to the layout later are not counted until
        // bind is called again.
        this.pageCount = layout.getChildCount();
        updateIndicators(layout.getCurrentPage());
        layout.setOnPageChangeListener(new PageShowDelegate(this));
    }
}
