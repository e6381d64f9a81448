package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.tool.view.LFWebActivity;
import com.lf.view.tools.help.QuestionItem;

import java.util.List;

final class HelpProjectItemClickListener implements
        AdapterView.OnItemClickListener {

    private HelpProject project;
    private final List questionList;

    HelpProjectItemClickListener(HelpProject project, List questionList) {
        this.project = project;
        this.questionList = questionList;
    }

    /**
     * arg2 indexes questionList directly, so the list must hold QuestionItem entries in adapter
     * order. Title and URL go to WebActivity as "title" and "showUri".
     */
    @Override
    public final void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", ((QuestionItem) questionList.get(arg2)).getTitle());
        bundle.putString("showUri", ((QuestionItem) questionList.get(arg2)).getMessage());
        intent.putExtras(bundle);
        intent.setClass(project, LFWebActivity.class);
        project.startActivity(intent);
    }
}
