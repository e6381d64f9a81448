/*
 * Stores a view and context through bind, then finds child views by resource id name; bind must be
 * called before findView.
 */
package com.fentalix.tool;

import android.content.Context;
import android.view.View;

public abstract class ViewBinder {
    private View view;
    private Context context;

    public final void bind(View v, Context c) {
        view = v;
        context = c;
    }

    public final View findView(String name) {
        return view.findViewById(R.id(context, name));
    }
}
