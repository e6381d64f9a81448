/*
 * Pattern-setting screen for the DIY editor: it replaces only setupLayout, wrapping the pattern
 * layout in a LockPatternDiyView built around ScreenEditor's first module. The inherited onCreate
 * calls setupLayout before looking up its views, so this layout must supply the same view ids.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.modules.BaseModule;

public class LockPatternSet4DiyActivity extends LockPatternSetActivity
{

	@Override
	protected final void setupLayout()
	{
		BaseModule module = ScreenEditor.getInstance().getFirstModule();
		RelativeLayout layout = new LockPatternDiyView(this, this, module);
		// ViewGroups skip their own drawing by default; this makes the wrapper's onDraw run.
		layout.setWillNotDraw(false);
		android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(LayoutInflater.from(this).inflate(R.layout(this, "activity_lock_pattern_set_4diy"), null), layoutParams);
		setContentView(layout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
