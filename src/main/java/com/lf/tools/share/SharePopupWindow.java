/*
 * A focusable, touchable, full-width popup that hosts a SharePanel. It hands the panel a
 * PopupDismisser so that the panel's post listener can close the popup once a share result
 * arrives.
 */
package com.lf.tools.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public final class SharePopupWindow extends PopupWindow {

	public SharePopupWindow(Context context, SharePanel shareView) {
		super(context);
		shareView.setDismissListener(new PopupDismisser(this));
		setContentView(shareView);
		setWidth(LayoutParams.MATCH_PARENT); // 设置PopupWindow的宽
		setHeight(LayoutParams.WRAP_CONTENT); // 设置PopupWindow的高
		setFocusable(true); // 设置此参数获得焦点，否则无法点击
		setBackgroundDrawable(new ColorDrawable());
		setTouchable(true);
	}

}
