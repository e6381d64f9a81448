/*
 * Second step of the voice password editor: it edits the hint text and its color above a voice
 * content preview, then saves the skin. onCreate places a Tipboard in the head and a VoiceContent
 * in the body, and wires the header click and the editor's save button to listeners. It also binds
 * the color picker to the tip's current text color. rightBtnClick hides the editor, saves both
 * views, commits through KeyboardFactory, captures the body as the skin's small picture, records
 * an event and returns to EditActivity.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.userdefind.util.ScreenCapturer;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.screensaver.view.content.userdefind.view.EditTextView;
import com.fentalix.screensaver.view.tools.KeyboardFactory;
import com.fentalix.screensaver.view.tools.Tipboard;
import com.fentalix.screensaver.view.tools.VoiceContent;
import com.fentalix.tool.R;

/**
 * 语音文字颜色
 */
public class EditSpeechColorAndText extends BaseEditActivity {

    LinearLayout textEditLayout;
    EditTextView textEditView;
    android.content.Context context;
    private LinearLayout headLayout;
    private LinearLayout bodyLayout;
    private ColorChoiceView textColorChoice;
    Tipboard tipboard;
    private VoiceContent voiceContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_speech_color_text"));
        context = this;
        initBaseView(this);
        TextView titleView = (TextView) findViewById(R.id(this, "layout_header_title"));
        titleView.setText("编辑语音密码文字及颜色");
        headLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head"));
        textEditLayout = (LinearLayout) findViewById(R.id(this, "layout_body_head_text_edit"));
        bodyLayout = (LinearLayout) findViewById(R.id(this, "layout_body_body"));
        textEditView = (EditTextView) findViewById(R.id(this, "layout_body_head_text_editview"));
        textColorChoice = (ColorChoiceView) findViewById(R.id(this, "line_color_text_color_choice_text"));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        voiceContent = (VoiceContent) inflater.inflate(R.layout(this, "layout_password_keyboard_voice_mould"), null, false);
        tipboard = KeyboardFactory.createTipboard(this, 2);
        // One MATCH_PARENT params object serves both added views.
        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bodyLayout.addView(voiceContent, layoutParams);
        headLayout.addView(tipboard, layoutParams);
        tipboard.setTipText("点击这里输入提示文字");
        tipboard.setMode(0);
        // Tapping the header goes to SpeechHintShowListener, and the editor's save button goes to
        // SpeechSaveListener.
        headLayout.setOnClickListener(new SpeechHintShowListener(this));
        textEditView.findViewById(R.id(this, "userdefind_edit_save")).setOnClickListener(new SpeechSaveListener(this));
        TipTextColorListener kcl = new TipTextColorListener(this);
        // The picker starts from the tip's current color and reports changes to
        // TipTextColorListener.
        textColorChoice.bindColor(tipboard.getTextColor(), kcl, "提示文字");
    }


    @Override
    public void rightBtnClick() {
        // Order here: hide the editor, save both views, commit, then capture the body.
        textEditLayout.setVisibility(View.GONE);
        tipboard.saveEdit();
        voiceContent.saveEdit();

        KeyboardFactory.commit(this, new SpeechNoopCallback(this));

        ScreenCapturer sc = new ScreenCapturer();
        View bodyView = findViewById(R.id(context, "layout_body"));
        // The whole layout_body view is captured and written to the current assembly's small
        // picture path.
        Bitmap bm = sc.capture(bodyView);
        // getCurrentAssembly must return a ScreenPasswordSkin here, or the cast throws.
        ScreenPasswordSkin sps = (ScreenPasswordSkin) AssemblyEditorManager.getInstance(this).getCurrentAssembly();
        String path = sps.getSmallPicturePath(this);
        sc.save(path, bm);

        String m = getString(com.fentalix.tool.R.string(this, "module_edit"));
        String ps = getString(com.fentalix.tool.R.string(this, "edit_passwordskin"));
        String sds = getString(com.fentalix.tool.R.string(this, "module_edit_save_success"));
        DataCollector dc = DataCollector.getInstance(this);
        // Records a save success event under the module edit and password skin labels.
        dc.recordEvent(m, ps, sds);

        // Finishes the activities above an existing EditActivity and reuses that instance.
        Intent intent = new Intent(this, EditActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


}
