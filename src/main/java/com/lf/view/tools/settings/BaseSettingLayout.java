package com.lf.view.tools.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * A settings row bound to the setting named by its xml attribute "key": title, summary and a
 * check box, radio mark or arrow. A click switches an on/off setting, picks a group choice or
 * opens the list of an int setting; each change is broadcast as "action_settings_refresh" with
 * the key in "key_settings_refresh". A click listener set by the screen replaces this handling.
 */
public class BaseSettingLayout extends RelativeLayout {

	private SettingModel model;
	private TitleTextView titleView;
	private ContentTextView summaryView;
	private SettingIndicatorView indicatorView;
	private CheckBoxModule checkBox;
	private RadioButtonModule radioButton;

	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		model = new SettingModel(context, attrs == null ? null : attrs.getAttributeValue(null, "key"));
		initView();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeValue();
			}
		});
	}

	public SettingModel getModel() {
		return model;
	}

	public void initView() {
		LinearLayout textLayout = new LinearLayout(getContext());
		textLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLayout = new LinearLayout(getContext());
		titleLayout.setOrientation(LinearLayout.HORIZONTAL);
		titleLayout.setGravity(Gravity.CENTER_VERTICAL);
		titleView = new TitleTextView(getContext());
		titleLayout.addView(titleView);
		indicatorView = new SettingIndicatorView(getContext());
		titleLayout.addView(indicatorView);
		textLayout.addView(titleLayout);
		summaryView = new ContentTextView(getContext());
		textLayout.addView(summaryView);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		addView(textLayout, textParams);

		RelativeLayout.LayoutParams sideParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		sideParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		sideParams.addRule(RelativeLayout.CENTER_VERTICAL);
		BaseSetting setting = model.getSetting();
		if (setting instanceof GroupSetting) {
			radioButton = new RadioButtonModule(getContext());
			addView(radioButton, sideParams);
		} else if (setting instanceof BooleanSetting) {
			checkBox = new CheckBoxModule(getContext());
			checkBox.setClickable(false);
			addView(checkBox, sideParams);
		} else if (SettingsStyle.arrowDrawable != 0) {
			ImageView arrow = new ImageView(getContext());
			arrow.setImageResource(SettingsStyle.arrowDrawable);
			addView(arrow, sideParams);
		}
		titleView.setText(model.getTitle());
		refresh();
	}

	public void refresh() {
		String summary = model.getSummary();
		summaryView.setText(summary);
		summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
		Object value = model.getValue();
		if (checkBox != null && value instanceof Boolean) {
			checkBox.setChecked(((Boolean) value).booleanValue());
		}
		if (radioButton != null && value instanceof Boolean) {
			radioButton.setChecked(((Boolean) value).booleanValue());
		}
		indicatorView.setVisibility(model.isIndicatorShown() ? View.VISIBLE : View.GONE);
		setEnabled(model.isEnabled());
	}

	/**
	 * Refreshes the row when the changed key is its own, the one it depends on, or its group; a
	 * null key refreshes every row.
	 */
	public void refresh(String key) {
		BaseSetting setting = model.getSetting();
		if (key == null || setting == null || key.equals(setting.getKey()) || key.equals(setting.getParentKey())
				|| (setting instanceof GroupSetting && key.equals(((GroupSetting) setting).getGroupKey()))) {
			refresh();
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setSummary(String summary) {
		summaryView.setText(summary);
		summaryView.setVisibility(summary == null ? View.GONE : View.VISIBLE);
	}

	private void changeValue() {
		final BaseSetting setting = model.getSetting();
		if (setting == null) {
			return;
		}
		final SettingsStore store = SettingsStore.getInstance(getContext());
		store.clearUpdateNotice(setting.getKey());
		if (setting instanceof GroupSetting) {
			String groupKey = ((GroupSetting) setting).getGroupKey();
			store.putString(groupKey, setting.getKey());
			notifyChanged(groupKey);
		} else if (setting instanceof BooleanSetting) {
			store.putBoolean(setting.getKey(), !((BooleanSetting) setting).getValue());
			notifyChanged(setting.getKey());
		} else if (setting instanceof IntSetting) {
			List<String> items = ((IntSetting) setting).getItems();
			new AlertDialog.Builder(getContext()).setTitle(setting.getTitle())
					.setSingleChoiceItems(items.toArray(new String[items.size()]),
							((IntSetting) setting).getValue(), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									store.putInt(setting.getKey(), which);
									dialog.dismiss();
									notifyChanged(setting.getKey());
								}
							}).show();
		} else {
			refresh();
		}
	}

	private void notifyChanged(String key) {
		refresh();
		Intent intent = new Intent("action_settings_refresh");
		intent.putExtra("key_settings_refresh", key);
		getContext().sendBroadcast(intent);
	}
}
