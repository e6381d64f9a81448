package com.fentalix.screensaver.view.content.custom;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 属性编辑面板的容器，放在编辑框的上方或下方，可上下拖动
 */
public final class ToolLayout extends LinearLayout
{
	public ToolLayout(Context context)
	{
		super(context);
	}
}
