/*
 * Hosts the lock editor chosen by the "edit_type" extra inside an EditLockLayout. "nine" inflates
 * the nine-point layout, adds the NineLockViewEditor view and wires the edit_ok button to
 * NineLockSaveClickListener. "number" inflates the number layout and leaves its set-up to an
 * EditLockPreDrawListener on the content frame. Any exception during onCreate ends the activity
 * through finish.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentalix.screensaver.view.content.custom.editor.LockEditor;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolView;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.modules.BaseModule;

public class EditLockActivity extends Activity {

	LockEditor lockView;
	BaseToolView lockEditor;
	LinearLayout rootLayout;
	BaseModule resourceInfo;

	@Override
	public void finish() {
		super.finish();
		// Only the "nine" path stores an editor, so bind runs after finishing only for that type.
		if (lockEditor != null) {
			lockEditor.bind();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			resourceInfo = ScreenEditor.getInstance().getFirstModule();
			Intent intent = this.getIntent();
			String temp = intent.getStringExtra("edit_type");
			if ("nine".equals(temp)) {
				int layoutLock = R.layout(getApplicationContext(), "activity_edit_ninelock");
				int idContent = R.id(this, "content");
				rootLayout = (LinearLayout) View.inflate(
						getApplicationContext(),layoutLock, null);
				LinearLayout wrap = (LinearLayout) rootLayout.findViewById(idContent);
				NineLockViewEditor editor = NineLockViewEditor.getInstance();
				wrap.addView(editor.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				int idOK = R.id(getApplicationContext(), "edit_ok");
				Button button = (Button) rootLayout.findViewById(idOK);
				button.setOnClickListener(new NineLockSaveClickListener(this,editor));
				lockEditor = editor;
			} else if ("number".equals(temp)) {
				int layoutLock = R.layout(getApplicationContext(), "activity_edit_numberlock");
				int idContent = R.id(getApplicationContext(),"content");
				rootLayout = (LinearLayout) View.inflate(getApplicationContext(),layoutLock, null);
				FrameLayout frame = (FrameLayout) rootLayout.findViewById(idContent);
				ViewTreeObserver treeObserver = frame.getViewTreeObserver();
				// Set-up waits for a pre-draw callback, which comes after the frame has been
				// measured and laid out.
				treeObserver.addOnPreDrawListener(new EditLockPreDrawListener(this,frame));
			}
			// For any other edit_type, rootLayout is still null here; adding a null child throws,
			// and the catch turns that into finish().
			LinearLayout wrap = new EditLockLayout(this,getApplicationContext());
			wrap.setWillNotDraw(false);
			wrap.addView(rootLayout, -1, -1);
			setContentView(wrap);
		} catch (Exception e) {
			finish();
		}

	}
}
