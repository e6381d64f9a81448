package com.lf.mm.activity.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.fentalix.tool.R;
import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.view.tools.LoadingDialog;

import java.util.List;

/**
 * Loads the income records of the user; the error and empty views of the layout show when the
 * load fails or finds nothing, else dataLoadOver gets the records.
 */
public abstract class BaseIncomeDetailActivity extends Activity {

	boolean isActive;
	List dataList;
	LoadingDialog loadingDialog;
	View errorView;
	View emptyView;

	protected abstract String getLayoutName();

	abstract void dataLoadOver(List records);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isActive = true;
		setContentView(R.layout(this, getLayoutName()));
		errorView = findViewById(R.id(this, "layout_load_error"));
		emptyView = findViewById(R.id(this, "layout_load_empty"));
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load();
			}
		});
		loadingDialog = new LoadingDialog(this, "正在加载...", true, false);
		load();
	}

	private void load() {
		errorView.setVisibility(View.GONE);
		loadingDialog.show();
		MoneyManager.getInstance(this).loadIncomes(new IncomeDetailCallback(this));
	}

	@Override
	protected void onDestroy() {
		isActive = false;
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
