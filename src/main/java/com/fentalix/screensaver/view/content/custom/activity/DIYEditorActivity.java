/*
 * Hosts the screen editor for a user-built screen, either loading a saved one or starting empty,
 * and puts a confirmation dialog in front of leaving it. Pressing Back shows a two-button dialog
 * whose clicks go to QuitDialogListener; only its first button finishes the activity. On destroy
 * the editor is torn down first, then the shared working folder is emptied and removed.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.tool.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DIYEditorActivity extends Activity {

	private DialogListener dialogListener = new QuitDialogListener(this);
	private ScreenEditor screenEditor;

	/**
	 * Does not call the superclass, so Back never closes the activity directly. The tag
	 * "Dialog_quit" must match the one QuitDialogListener dismisses.
	 */
	@Override
	public void onBackPressed() {
		View view = LayoutInflater.from(this).inflate(R.layout(this,
				"layout_dialog_twobutton_nosign"), null);
		// Maps view ids in the dialog layout to the text each one shows.
		Map<Integer, String> arrayMap = new HashMap<Integer, String>();
		arrayMap.put(R.id(this, "dialog_title"), getResources().getString(
				R.string(this, "dialog_diy_quit")));
		arrayMap.put(R.id(this, "dialog_messege"), getResources().getString(
				R.string(this, "_dialog_diy_nosavediy")));
		arrayMap.put(R.id(this, "dailog_firstbtn"), getResources().getString(
				R.string(this, "dialog_diy_commit")));
		arrayMap.put(R.id(this, "dailog_secondbtn"), getString(R.string(this,
				"dialog_diy_cancel")));
		DialogManager.getInstance().showDialog(this, view, arrayMap, "Dialog_quit",
				dialogListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout contentView = new RelativeLayout(this);
		setContentView(contentView);

		screenEditor = ScreenEditor.create(this, contentView);
		Log.d("DIYEditorActivity", "onCreate...1");
		String diyPath = getIntent().getStringExtra("diy_load_path");
		String ssid = getIntent().getStringExtra("diy_load_ss_id");
		// A null or empty path opens the editor with no source, as a new screen; otherwise the
		// saved screen at that path is loaded together with its id.
		if (diyPath != null && !diyPath.equals("")) {
			screenEditor.open(diyPath, ssid);
		} else {
			screenEditor.open((String) null, (String) null);
		}
		Log.d("DIYEditorActivity", "onCreate...2");
		// Hardware acceleration is a user setting from the shared settings store and is applied to
		// the window only when it is on.
		if (SettingsStore.getInstance(this)
				.getBoolean("animation_view_acceleration")) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		Log.d("DIYEditorActivity", "onCreate...3");
	}

	@Override
	protected void onDestroy() {
		// The editor is destroyed before its working folder is removed.
		screenEditor.destroy();
		// Move the working folder aside under a new name before handing it over and deleting it
		File diyFolder = new File(ResourcePaths.getDiyDir(this));
		String filePath = diyFolder.getAbsolutePath().substring(0, diyFolder.getAbsolutePath().length() - 1);
		File diyZip = new File(filePath + "111");
		diyFolder.renameTo(diyZip);
		// File.delete removes only empty directories, so the renamed folder is cleared first and
		// then deleted.
		PushUtils.clearDirectory(this, diyZip.getAbsolutePath(), null);
		diyZip.delete();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		screenEditor.resume();
		super.onResume();
	}

}
