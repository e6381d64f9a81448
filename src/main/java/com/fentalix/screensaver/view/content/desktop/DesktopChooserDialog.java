package com.fentalix.screensaver.view.content.desktop;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.ContentTextView;
import com.lf.view.tools.settings.RadioButtonModule;
import com.lf.view.tools.settings.SettingsButton;
import com.lf.view.tools.settings.SettingsStyle;
import com.lf.view.tools.settings.TitleTextView;
import com.fentalix.screensaver.controler.tools.LaunchManager;
import com.fentalix.tool.R;
import com.velnemex.entrance.tools.push.ScreenResourceManager;

import java.util.List;

/**
 * Radio list of the apps returned by queryHomeActivities. On confirm, the chosen package is saved
 * under "false_desktop" in LaunchManager.
 */
public final class DesktopChooserDialog extends Dialog {
    private ScrollView scrollView;
    RadioGroup radioGroup;
    private List resolveInfos;
    /**
     * An index into resolveInfos, not into the visible rows. -1 means nothing is chosen, and
     * saveSelection then does nothing.
     */
    int selectedIndex = -1;
    
    public DesktopChooserDialog(Context context) {
        super(context);
        Window window = getWindow();
        // requestFeature must be called before any content is set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // An empty ColorDrawable leaves the window transparent, so only contentLayout's background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable());
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The width is 8/10 of the display: a 1080 px display gives 864.
        // rootLayout and contentLayout share this params object.
        LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(getWindow().getWindowManager().getDefaultDisplay().getWidth() * 8 / 10, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(dialogParams);
        LinearLayout contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(dialogParams);
        contentLayout.setBackgroundResource(SettingsStyle.dialogMessageBackground);
        contentLayout.setPadding(10, 10, 10, 10);
        TitleTextView titleText = new TitleTextView(getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18.0F);
        // The title sits on the dimmed screen and the names on dialog_message_bg: both take the dialogs' light text.
        titleText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "dialog_title_color")));
        rootLayout.addView(titleText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenResourceManager.dpToPx(getContext(), 50.0F)));
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View scrollView = buildAppList();
        // An unconstrained measure gives the list's full height for the cap below. A 1920 px
        // display caps it at 1280.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Cap the list at two thirds of the screen height
        if (scrollView.getMeasuredHeight() > getWindow().getWindowManager().getDefaultDisplay().getHeight() * 2 / 3)
            scrollParams.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() * 2 / 3;
        scrollParams.leftMargin = 5;
        scrollParams.rightMargin = 5;
        scrollParams.topMargin = 5;
        contentLayout.addView(scrollView, scrollParams);
        SettingsButton confirmButton = new SettingsButton(getContext());
        confirmButton.setOnClickListener(new DesktopChooserConfirmListener(this));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenResourceManager.dpToPx(getContext(), 45.0F));
        buttonParams.leftMargin = 5;
        buttonParams.rightMargin = 5;
        buttonParams.bottomMargin = 5;
        buttonParams.topMargin = 5;
        contentLayout.addView(confirmButton, buttonParams);
        rootLayout.addView(contentLayout);
        titleText.setText(getContext().getString(R.string(getContext(), "settings_set_third_step")));
        confirmButton.setText("确定");
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        getWindow().setContentView(rootLayout, rootParams);
    }
    
    private View buildAppList() {
        scrollView = new ScrollView(getContext());
        resolveInfos = PushUtils.queryHomeActivities(getContext());
        radioGroup = new RadioGroup(getContext());
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        radioGroup.setId(0);
        radioGroup.setFocusable(false);
        PackageManager packageManager = getContext().getPackageManager();
        for (int i = 0; i < resolveInfos.size(); i++) {
            String packageName = ((ResolveInfo) resolveInfos.get(i)).activityInfo.applicationInfo.packageName;
            // Skip this app itself and other lock screens
            if (packageName.equals(getContext().getPackageName())) {
                continue;
            }
            String appName = ((ResolveInfo) resolveInfos.get(i)).activityInfo.loadLabel(packageManager).toString();
            if (appName.endsWith("锁屏")) {
                continue;
            }
            RadioButtonModule radioButton = new RadioButtonModule(getContext());
            // The row and the button both take i, the resolveInfos index. Skipped apps leave gaps,
            // but ids still match saveSelection's lookup.
            radioButton.setId(i);
            radioButton.setOnClickListener(new DesktopChooserItemListener(this, radioButton));
            ImageView iconView = new ImageView(getContext());
            // The icon size is 80x80 raw pixels, not dp.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(80, 80));
            iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            iconView.setImageDrawable(((ResolveInfo) resolveInfos.get(i)).activityInfo.loadIcon(packageManager));
            ContentTextView nameText = new ContentTextView(getContext());
            nameText.setText(appName);
            nameText.setTextSize(17.0F);
            nameText.setTextColor(getContext().getResources().getColor(R.color(getContext(), "dialog_message_color")));
            nameText.setGravity(Gravity.CENTER);
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setId(i);
            // The radio button must stay the row's first child; both click listeners read
            // getChildAt(0).
            itemLayout.addView(radioButton);
            itemLayout.addView(iconView, iconParams);
            itemLayout.addView(nameText);
            itemLayout.setGravity(Gravity.CENTER_VERTICAL);
            itemLayout.setOnClickListener(new DesktopChooserRowListener(this, itemLayout));
            radioGroup.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            String selectedPackage = LaunchManager.getInstance(getContext()).getString("false_desktop");
            // A saved package starts out checked and selected, so confirming at once keeps it.
            if ((selectedPackage != null) && (selectedPackage.equals(packageName))) {
                radioButton.setChecked(true);
                selectedIndex = i;
            }
        }
        scrollView.addView(radioGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }
    
    public final void saveSelection() {
        // Also rejects -1; the dialog stays open until a valid row is chosen.
        if ((selectedIndex >= 0) && (selectedIndex < resolveInfos.size())) {
            String packageName = ((ResolveInfo) resolveInfos.get(selectedIndex)).activityInfo.applicationInfo.packageName;
            LaunchManager.getInstance(getContext()).putString("false_desktop", packageName);
            dismiss();
        }
    }
}
