package com.fentalix.screensaver.view.tools;

/**
 * 数字密码键盘的监听接口
 */
public interface OnPasswordListener
{
    /**
     * 输入满4位
     */
    void onComplete(String password);

    /**
     * 提交输入的密码
     */
    void onSubmit(String password);
}
