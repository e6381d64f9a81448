package com.fentalix.entrance.search.activity;

import android.view.View;

/**
 * Closes the search page the way the back key does.
 */
final class CloseClickListener implements View.OnClickListener
{
    private SearchActivity activity;

    CloseClickListener(SearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        activity.onBackPressed();
    }
}
