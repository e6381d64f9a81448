/*
 * Settings row for the lock-screen task option: a title with an indicator beside it, and under it
 * a summary on the left and a check box on the right. initView builds this layout and loads the
 * model into it, then sets the check box from the "spf_screen_task_info_statue" preference, which
 * defaults to true. Each check box click flips that preference and broadcasts
 * "screen_task_statue_change". setTitle, setSummary, refresh and setEnabled write to views that
 * initView creates, so they depend on it having run first.
 */
package com.lf.screensaver.lh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lf.view.tools.settings.BaseSettingLayout;
import com.lf.view.tools.settings.CheckBoxModule;
import com.lf.view.tools.settings.SettingIndicatorView;
import com.lf.view.tools.settings.ContentTextView;
import com.lf.view.tools.settings.TitleTextView;

public class SSTaskCheckBoxLayout extends BaseSettingLayout implements
        View.OnClickListener {

    private TitleTextView titleView;
    private ContentTextView summaryView;
    private SettingIndicatorView indicatorView;
    private CheckBoxModule checkBox;

    public SSTaskCheckBoxLayout(Context context, AttributeSet set) {
        super(context, set);
        setTitle("锁屏任务");
        setSummary("在锁屏界面直接做任务");
    }

    @Override
    public final void initView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        this.titleView = new TitleTextView(getContext());
        this.indicatorView = new SettingIndicatorView(getContext());
        LinearLayout titleLayout = new LinearLayout(getContext());
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.addView(this.titleView);
        LinearLayout.LayoutParams indParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        indParams.gravity = Gravity.CENTER_VERTICAL;
        // Converts 25 dp to pixels rounded to nearest: at density 1.5, 25 * 1.5 + 0.5 = 38
        // truncates to 38; at density 2.0, 50.5 becomes 50.
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        int margin = (int) (25 * scale + 0.5f);

        indParams.setMargins(margin, 0, 0, 0);

        titleLayout.addView(this.indicatorView, indParams);
        layout.addView(titleLayout);
        this.summaryView = new ContentTextView(getContext());
        // The RelativeLayout spans the full width so the summary can pin to the left edge and the
        // check box to the right, both centred vertically.
        RelativeLayout summaryLayout = new RelativeLayout(getContext());
        summaryLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        summaryParams.addRule(RelativeLayout.CENTER_VERTICAL);
        summaryLayout.addView(this.summaryView, summaryParams);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        this.checkBox = new CheckBoxModule(getContext());
        this.checkBox.setOnClickListener(this);
        summaryLayout.addView(this.checkBox, checkBoxParams);
        layout.addView(summaryLayout);
        addView(layout);
        this.titleView.setText(getModel().getTitle());
        // refresh sets the check box from the model value, and the preference read below then
        // overrides that state.
        refresh();
        SharedPreferences pref = getContext().getSharedPreferences(
                "spf_screen_task_info", Context.MODE_PRIVATE);
        boolean statue = pref.getBoolean("spf_screen_task_info_statue", true);
        this.checkBox.setChecked(statue);

    }

    @Override
    public final void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public final void refresh() {
        this.summaryView.setText(getModel().getSummary());
        // The model value must be a Boolean, since it is cast and unboxed directly.
        this.checkBox.setChecked(((Boolean) getModel().getValue())
                .booleanValue());
        setEnabled(getModel().isEnabled());
        // The indicator beside the title is shown or taken out of the layout as the model says.
        if (!getModel().isIndicatorShown()) {
            this.indicatorView.setVisibility(View.GONE);
        } else {
            this.indicatorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public final void setSummary(String summary) {
        this.summaryView.setText(summary);
    }

    @Override
    public void onClick(View view) {
        // Multi-process mode makes this read reload the file, so it sees writes made by other
        // processes.
        SharedPreferences pref = getContext().getSharedPreferences(
                "spf_screen_task_info", Context.MODE_MULTI_PROCESS);
        boolean statue = pref.getBoolean("spf_screen_task_info_statue", true);
        SharedPreferences.Editor edt = pref.edit();
        // The new state is the inverse of the stored one, with a missing key read as true, so the
        // first click stores false.
        edt.putBoolean("spf_screen_task_info_statue", !statue);
        // commit writes synchronously, so the broadcast below goes out after the write has
        // finished.
        edt.commit();
        getContext().sendBroadcast(new Intent("screen_task_statue_change"));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled state is passed to the title, summary and check box so they grey out together
        // with the row.
        super.setEnabled(enabled);
        this.titleView.setEnabled(enabled);
        this.summaryView.setEnabled(enabled);
        this.checkBox.setEnabled(enabled);
    }

}
