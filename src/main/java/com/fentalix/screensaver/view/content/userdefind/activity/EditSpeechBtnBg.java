/*
 * Shows a Voiceboard preview that fills the body layout so the user can edit the voice password
 * picture, then hands off to EditSpeechColorAndText. Clicks on the board go to a
 * VoiceClickListener built with this activity. The right button only starts the next step and
 * saves nothing here.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.screensaver.view.tools.Voiceboard;
import com.fentalix.tool.R;

/**
 * 语音模式背景编辑
 */
public class EditSpeechBtnBg extends BaseEditActivity {

    Voiceboard voiceboard;
    private LinearLayout bodyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout(this, "activity_userdefind_edit_body"));
        initBaseView(this);
        TextView titleView = (TextView) findViewById(R.id(this, "layout_header_title"));
        titleView.setText("编辑语音密码图片");

        bodyLayout = (LinearLayout) findViewById(R.id(this, "layout_body"));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the MATCH_PARENT params added below decide its size.
        voiceboard = (Voiceboard) inflater.inflate(R.layout(this, "layout_pattern_voice_mould"), null, false);

        android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bodyLayout.addView(voiceboard, layoutParams);
        voiceboard.setOnClickListener(new VoiceClickListener(this));


    }

    @Override
    public void rightBtnClick() {
        Intent intent = new Intent(this, EditSpeechColorAndText.class);
        // Started without flags, so this activity stays on the back stack behind the next step.
        startActivity(intent);

    }
}
