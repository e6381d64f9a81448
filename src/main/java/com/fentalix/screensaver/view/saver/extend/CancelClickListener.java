/*
 * Handles a tap on the password screen's cancel button by resetting the keyboard's status view and
 * then hiding the keyboard panel, both reached through the PasswordView's keyboard field.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;

/**
 * 密码界面取消按钮的点击监听
 */
final class CancelClickListener implements View.OnClickListener
{
    private PasswordView passwordView;
    
    CancelClickListener(PasswordView passwordView)
    {
        this.passwordView = passwordView;
    }

    @Override
    public void onClick(View v)
    {
        this.passwordView.keyboard.getStatusView().reset();
        this.passwordView.keyboard.getPanel().hide();
    }
}
