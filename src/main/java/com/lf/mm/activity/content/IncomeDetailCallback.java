/*
 * Receives the result of an income-detail load and switches the activity between its list, its
 * empty view and its error view. Both paths first check the activity's isActive flag, so a result
 * that arrives after the screen is gone changes nothing.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.Toast;

import com.lf.mm.control.callback.ResultCallback;

import java.util.List;

final class IncomeDetailCallback implements ResultCallback{

	private BaseIncomeDetailActivity activity;

	IncomeDetailCallback(BaseIncomeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(Object result) {
		// The result is cast unchecked to a raw List and stored even when it is empty. A null list
		// or size 0 shows the empty view; otherwise the list goes to dataLoadOver.
		List billList = (List) result;
		if (activity.isActive) {
			activity.dataList = billList;
			activity.loadingDialog.dismiss();
			if (billList == null || billList.size() == 0) {
				activity.errorView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			} else {
				activity.errorView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.GONE);
				activity.dataLoadOver(activity.dataList);
			}
		}
	}

	@Override
	public final void onFailure(int code, String message) {
		if (activity.isActive) {
			activity.loadingDialog.dismiss();
			activity.errorView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
		}
	}

}
