package com.fentalix.screensaver.view.tools;

/**
 * 九宫格手势的监听接口
 */
public interface OnSlideListener
{
    /**
     * 手指按下，开始绘制
     */
    void onSlideStart();

    /**
     * 手指抬起或手势被取消
     * 
     * @param pattern 经过的点，按行从1到9编号
     * @param canceled 手势是否被取消
     */
    void onSlideOver(String pattern, boolean canceled);
}
