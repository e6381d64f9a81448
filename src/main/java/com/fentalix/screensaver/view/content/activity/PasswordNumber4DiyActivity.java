/*
 * Number-password screen for the DIY flow: it reuses all of PasswordNumberActivity's logic and
 * only swaps the layout, wrapping the inflated password layout in a PasswordNumberDiyView built
 * from the screen editor's first module.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.tool.R.layout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.view.tools.anim.modules.BaseModule;

public class PasswordNumber4DiyActivity extends PasswordNumberActivity {

	@Override
	final void initLayout() {
		final BaseModule firstModule = ScreenEditor.getInstance().getFirstModule();
		final RelativeLayout relativeLayout = new PasswordNumberDiyView(this, this,firstModule);
		// ViewGroups skip their own drawing by default; clearing this flag lets the wrapper view's
		// onDraw run.
		relativeLayout.setWillNotDraw(false);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		final View rootView = LayoutInflater.from(this).inflate(
				layout(this, "activity_lock_password_set_4diy"), null);
		// The base onCreate calls initLayout before its findViewById lookups, so this inflated
		// layout must contain the same ids the base class reads.
		relativeLayout.addView(rootView, params);
		setContentView(relativeLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
