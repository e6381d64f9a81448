/*
 * Edits the nine-grid lock's hint text, hint color and swipe line color, then saves the password
 * skin by one of two paths. onCreate puts a Tipboard in the head and a preview Keyboard in the
 * body, and binds the two color pickers to their current colors. When LockPasswordConfig reports a
 * non-null password type, rightBtnClick saves the edits, hands the skin to PasswordSkinManager and
 * opens LockPatternSetActivity with request code 321. onActivityResult then commits, saves a
 * thumbnail and opens SettingsActivity. Otherwise rightBtnClick commits and saves the thumbnail at
 * once.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.userdefind.util.ScreenCapturer;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.tool.R;

/**
 *  九宫格密码提示文字及轨迹颜色编辑
 */
public class EditSudokuLineColorAndText extends BaseEditActivity {

		/**
		 * Set to this activity in onCreate and used for view lookups and for
		 * AssemblyEditorManager.
		 */
		Context context;
	    LinearLayout textEditLayout;
	    EditTextView textEditView;
	    private LinearLayout headLayout;
	    private LinearLayout bodyLayout;
	    private ColorChoiceView textColorChoice;
	    private ColorChoiceView lineColorChoice;
	    Keyboard keyboard;
	    Tipboard tipboard;


	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Any result other than RESULT_CANCELED counts as success, so RESULT_OK and custom
			// codes both save; a cancelled pattern screen skips all of this and the user stays
			// here.
			if(requestCode == 321 && resultCode != RESULT_CANCELED) {
				KeyboardFactory.commit(this, new PasswordSkinSaveCallback(this));


				ScreenCapturer sc = new ScreenCapturer();
				View bodyView = findViewById(R.id(context, "layout_body"));
				Bitmap bm = sc.capture(bodyView);
				// getCurrentAssembly must return a ScreenPasswordSkin, or the cast throws.
				ScreenPasswordSkin sps = (ScreenPasswordSkin) AssemblyEditorManager.getInstance(context).getCurrentAssembly();
				String path = sps.getSmallPicturePath(this);
				sc.save(path, bm);


				// The skin manager is released only after the commit and the capture above.
				PasswordSkinManager.getInstance(getApplicationContext()).release();
				Intent intent = new Intent(this, SettingsActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
			// super runs for every request, including the ones not handled here.
			super.onActivityResult(requestCode, resultCode, data);
		}


		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout(this, "activity_userdefind_line_color_text"));
	        context = this;
	        initBaseView(this);


	        // Same test as in rightBtnClick: a non-null type sends saving through the pattern
	        // screen, so the button is relabeled to set a password.
	        if(LockPasswordConfig.getInstance().getPasswordType() != null) {
				TextView tv = (TextView) findViewById(R.id(this, "bottom_right_text"));
				tv.setText("设置密码");
	        }

	        TextView titleView = (TextView) findViewById(R.id(this, "layout_header_title"));
	        titleView.setText("编辑文字及颜色");
	        headLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head"));
	        bodyLayout = (LinearLayout) findViewById(R.id(this, "layout_body_body"));
	        textColorChoice = (ColorChoiceView) findViewById(R.id(this, "line_color_text_color_choice_text"));
	        lineColorChoice = (ColorChoiceView) findViewById(R.id(this, "line_color_text_color_choice_line"));
	        textEditLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head_text_edit"));
	        textEditView = (EditTextView) findViewById(R.id(this, "layout_body_head_text_editview"));
	        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

	        tipboard = KeyboardFactory.createTipboard(this, 0);
	        headLayout.addView(tipboard, layoutParams);


	        keyboard = KeyboardFactory.createKeyboard(this, 0);
	        bodyLayout.addView(keyboard, layoutParams);

	        keyboard.setDisplayMode(Keyboard.DisplayMode.Preview);

	        tipboard.prepare();
	        tipboard.setTipText("点击这里输入提示文字");
	        tipboard.setMode(0);

	        // Tapping the header goes to SudokuLineHintShowListener, and the editor's save button
	        // goes to SudokuLineSaveListener.
	        headLayout.setOnClickListener(new SudokuLineHintShowListener(this));
	        textEditView.findViewById(R.id(this, "userdefind_edit_save")).setOnClickListener(new SudokuLineSaveListener(this));

	        TextColorListenerLine tcl = new TextColorListenerLine(this);
	        KeyboardTouchCallback kcl = new KeyboardTouchCallback(this);

	        textColorChoice.bindColor(tipboard.getTextColor(), tcl, "提示文字");
	        // Each picker starts from the current color of the view it edits: tip text for the
	        // first, swipe line for the second.
	        lineColorChoice.bindColor(keyboard.getLineColor(), kcl, "滑动轨迹");

	    }


	    @Override
	    public void rightBtnClick() {
			Log.d("edittest", "右键点击");
	    	if(LockPasswordConfig.getInstance().getPasswordType() != null) {
				Log.d("edittest", "无密码");
				tipboard.saveEdit();
				keyboard.saveEdit();
				// The edited skin is handed to PasswordSkinManager before LockPatternSetActivity
				// starts, and the extra is set for that activity to read.
				PasswordSkinManager psm = PasswordSkinManager.getInstance(this);
				ScreenPasswordSkin sps = (ScreenPasswordSkin) AssemblyEditorManager.getInstance(context).getCurrentAssembly();
				psm.setSkin(sps);
				Intent intent = new Intent(this, LockPatternSetActivity.class);
				intent.putExtra("edit_from_edit_skin", 1);
				// The rest of the save waits for onActivityResult with request code 321.
				startActivityForResult(intent, 321);
			} else {
				Log.d("edittest", "有密码");
				textEditLayout.setVisibility(View.GONE);
		        tipboard.saveEdit();
		        keyboard.saveEdit();
				Log.d("edittest", "commit");
		        // Commits before the body is captured, in the same order as onActivityResult.
		        KeyboardFactory.commit(this, new LineColorChangeCallback(this));

				Log.d("edittest", "截图保存图片");

		        ScreenCapturer sc = new ScreenCapturer();
		        View bodyView = findViewById(R.id(context, "layout_body"));
		        Bitmap bm = sc.capture(bodyView);
		        ScreenPasswordSkin sps = (ScreenPasswordSkin) AssemblyEditorManager.getInstance(context).getCurrentAssembly();
		        String path = sps.getSmallPicturePath(this);
		        sc.save(path, bm);

		        String m = getString(com.fentalix.tool.R.string(this, "module_edit"));
		        String ps = getString(com.fentalix.tool.R.string(this, "edit_passwordskin"));
		        String sds = getString(com.fentalix.tool.R.string(this, "module_edit_save_success"));
		        DataCollector dc = DataCollector.getInstance(this);
		        // Records a save success event under the module edit and password skin labels.
		        dc.recordEvent(m, ps, sds);


			 	Log.d("edittest", "跳转设置界面");
		        // Finishes the activities above an existing SettingsActivity and reuses that
		        // instance.
		        Intent intent = new Intent(this, SettingsActivity.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
	    }

}
