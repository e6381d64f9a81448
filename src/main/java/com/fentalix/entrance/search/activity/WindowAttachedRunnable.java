package com.fentalix.entrance.search.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Once the page is on screen, the search input takes the focus and the keyboard opens.
 */
final class WindowAttachedRunnable implements Runnable
{
    private SearchActivity activity;

    WindowAttachedRunnable(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.isFinishing())
        {
            return;
        }
        activity.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
