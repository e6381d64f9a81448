/*
 * Receives horizontal scroll offsets and item clicks forwarded by HorizontalDoubleGridView.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

public interface GridListener {
    public abstract void onGridScrolled(int curIndex, int lastIndex);
    public void onGridItemClick(AdapterView gridView, View view, int position, long id);
}
