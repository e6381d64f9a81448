/*
 * Opens LFWebActivity for a tapped help question. It passes that question's title and message,
 * taken from the list supplied when the listener is built.
 */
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
    /**
     * The constructor stores the caller's list reference, so later changes to that list show up in
     * later clicks.
     */
    private final List questionList;

    HelpProjectItemClickListener(HelpProject project, List questionList) {
        this.project = project;
        this.questionList = questionList;
    }

    /**
     * position indexes questionList directly, so the list must hold QuestionItem entries in adapter
     * order. Title and URL go to WebActivity as "title" and "showUri".
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // For example, a tap at position 2 reads the third QuestionItem, so the list must hold at
        // least position + 1 items.
        bundle.putString("title", ((QuestionItem) questionList.get(position)).getTitle());
        // The item's message, not a separate field, is what LFWebActivity receives under showUri.
        bundle.putString("showUri", ((QuestionItem) questionList.get(position)).getMessage());
        intent.putExtras(bundle);
        // setClass with HelpProject as the context names LFWebActivity as the explicit target.
        intent.setClass(project, LFWebActivity.class);
        project.startActivity(intent);
    }
}
