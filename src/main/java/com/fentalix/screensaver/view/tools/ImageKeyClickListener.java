package com.fentalix.screensaver.view.tools;

import android.view.View;

/**
 * Passes a tap on an image key to its keyboard.
 */
final class ImageKeyClickListener implements View.OnClickListener
{
    static final int ACTION_DELETE = 0;
    static final int ACTION_SUBMIT = 1;
    static final int ACTION_CANCEL = 2;

    private final PasswordKeyboard keyboard;
    private final int action;

    ImageKeyClickListener(PasswordKeyboard keyboard, int action)
    {
        this.keyboard = keyboard;
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {
        if (action == ACTION_DELETE)
            keyboard.deleteLast();
        else if (action == ACTION_SUBMIT)
            keyboard.submit();
        else
            keyboard.clearInput();
    }
}
