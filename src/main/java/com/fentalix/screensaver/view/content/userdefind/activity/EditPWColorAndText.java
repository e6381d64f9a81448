package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.userdefind.util.ScreenCapturer;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.Keyboard;
import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.tool.R;

/**
 * Last step of the password-skin editor: a hint line above and a keyboard below are shown editable
 * in preview form, with colour pickers for the hint text and the keyboard lines. Finishing saves
 * the edits, commits the skin, captures the body area as the skin's small picture and returns to
 * SettingsActivity. With a password type configured, PasswordNumberActivity runs first and the
 * commit waits for its result.
 */
public class EditPWColorAndText extends BaseEditActivity {
    Context context;
    private LinearLayout headLayout;
    /**
     * Hint text editing area; it is hidden before each capture of the body.
     */
    LinearLayout headTextLayout;
    EditTextView headTextEditView;
    Keyboard keyboard;
    private LinearLayout bodyLayout;
    private ColorChoiceView lineColorChoice;
    private ColorChoiceView textColorChoice;
    Tipboard tipboard;

    @Override
    protected void onActivityResult(int req, int res, Intent intent) {
        // Request code 311 is the PasswordNumberActivity launch in rightBtnClick; a result code of
        // 0 (RESULT_CANCELED) skips the commit and leaves this screen as it is.
        if (req == 311 && res != 0) {
            this.headTextLayout.setVisibility(View.GONE);
            // Commit runs first, then the body view is drawn into a bitmap and written to the
            // current assembly's small picture path, which requires that assembly to be a
            // ScreenPasswordSkin.
            KeyboardFactory.commit(this, new AllViewRefreshCallback(this));
            ScreenCapturer capturer = new ScreenCapturer();
            Bitmap bitmap = capturer.capture(findViewById(R.id(this.context, "layout_body")));
            capturer.save(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this.context).getCurrentAssembly()).getSmallPicturePath(this), bitmap);
            // Releases the PasswordSkinManager that rightBtnClick loaded with the skin before
            // starting PasswordNumberActivity.
            PasswordSkinManager.getInstance(getApplicationContext()).release();
            // Return to the existing settings screen instead of stacking a new one
            Intent lockIntent = new Intent(this, SettingsActivity.class);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(lockIntent);
        }
        super.onActivityResult(req, res, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_line_color_text"));
        this.context = this;
        initBaseView(this);
        // A configured password type swaps the bottom right label to the set-password wording,
        // matching the branch rightBtnClick will take.
        if (LockPasswordConfig.getInstance().getPasswordType() != null) {
            ((TextView) findViewById(R.id(this, "bottom_right_text"))).setText("设置密码");
        }
        ((TextView) findViewById(R.id(this, "layout_header_title"))).setText("编辑文字及颜色");
        this.headLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head"));
        this.bodyLayout = (LinearLayout) findViewById(R.id(this, "layout_body_body"));
        this.headTextLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head_text_edit"));
        this.textColorChoice = (ColorChoiceView) findViewById(R.id(this, "line_color_text_color_choice_text"));
        this.lineColorChoice = (ColorChoiceView) findViewById(R.id(this, "line_color_text_color_choice_line"));
        findViewById(R.id(this, "layout_body"));
        this.headTextEditView = (EditTextView) findViewById(R.id(this, "layout_body_head_text_editview"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The tipboard fills the head area and the keyboard the body area, sharing one
        // MATCH_PARENT params object.
        this.tipboard = KeyboardFactory.createTipboard(this, 1);
        this.headLayout.addView(this.tipboard, params);
        this.keyboard = KeyboardFactory.createKeyboard(this, 1);
        this.bodyLayout.addView(this.keyboard, params);
        this.keyboard.setEditable(true);
        this.keyboard.setDisplayMode(Keyboard.DisplayMode.Preview);
        this.keyboard.setPreviewEnabled(true);
        this.tipboard.prepare();
        this.tipboard.setTipText("点击这里输入提示文字");
        this.tipboard.setMode(0);
        // Taps on the hint area go to PasswordHintShowListener; the save control is looked up
        // inside headTextEditView rather than the whole window and goes to PasswordSaveListener.
        this.headLayout.setOnClickListener(new PasswordHintShowListener(this));
        this.headTextEditView.findViewById(R.id(this, "userdefind_edit_save")).setOnClickListener(new PasswordSaveListener(this));
        findViewById(R.id(this, "line_color_text_text")).setVisibility(View.GONE);
        TextColorCallback textColorCallback = new TextColorCallback(this);
        LineColorCallback lineColorCallback = new LineColorCallback(this);
        // Each picker is seeded with the current colour of the tipboard's text or the keyboard's
        // lines and reports choices through its own callback.
        this.textColorChoice.bindColor(this.tipboard.getTextColor(), textColorCallback, "提示文字");
        this.lineColorChoice.bindColor(this.keyboard.getLineColor(), lineColorCallback, "按钮文字");
        this.keyboard.setKeyboardListener(new KeyboardChangeListener(this));
    }

    @Override
    public void rightBtnClick() {
        // Holds the next screen for either branch: PasswordNumberActivity when a password type
        // exists, SettingsActivity otherwise.
        Intent pinIntent;
        // The edited hints and colours go into the skin before either branch commits it.
        this.tipboard.saveEdit();
        this.keyboard.saveEdit();
        // With a password type set, reset runs only after saveEdit, the skin goes to
        // PasswordSkinManager, and the commit is left to onActivityResult with code 311.
        if (LockPasswordConfig.getInstance().getPasswordType() != null) {
            this.tipboard.reset();
            this.keyboard.reset();
            PasswordSkinManager.getInstance(this).setSkin((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this.context).getCurrentAssembly());
            pinIntent = new Intent(this, PasswordNumberActivity.class);
            pinIntent.putExtra("edit_from_edit_skin", 1);
            startActivityForResult(pinIntent, 311);
        } else {
            // Without a password the commit happens here, in the same order as onActivityResult:
            // hide the edit area, commit, capture the body, then record a save event.
            this.headTextLayout.setVisibility(View.GONE);
            this.tipboard.reset();
            this.keyboard.reset();
            KeyboardFactory.commit(this, new PasswordRefreshCallback(this));
            ScreenCapturer capturer = new ScreenCapturer();
            Bitmap bitmap = capturer.capture(findViewById(R.id(this.context, "layout_body")));
            capturer.save(((ScreenPasswordSkin) AssemblyEditorManager.getInstance(this.context).getCurrentAssembly()).getSmallPicturePath(this), bitmap);
            String moduleName = getString(R.string(this, "module_edit"));
            String editName = getString(R.string(this, "edit_passwordskin"));
            String successText = getString(R.string(this, "module_edit_save_success"));
            DataCollector.getInstance(this).recordEvent(moduleName, editName, successText);
            pinIntent = new Intent(this, SettingsActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses a SettingsActivity already in the task and finishes
            // the screens above it, this one included.
            pinIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pinIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(pinIntent);
        }
    }
}
