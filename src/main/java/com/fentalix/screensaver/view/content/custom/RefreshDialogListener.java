package com.fentalix.screensaver.view.content.custom;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.lf.view.tools.DialogListener;
import com.lf.view.tools.DialogManager;
import com.fentalix.tool.R;

/**
 * 网络错误对话框（Dialog_refresh）的按钮回调
 */
final class RefreshDialogListener implements DialogListener
{
	private CustomAssemblyManager owner;

	RefreshDialogListener(CustomAssemblyManager manager)
	{
		this.owner = manager;
	}

	@Override
	public final void onDialogButtonClick(View view, String tag)
	{
		if (view.getId() == R.id(owner.context, "dailog_firstbtn"))
		{
			//打开系统设置
			owner.context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		} else if (view.getId() == R.id(owner.context, "dailog_secondbtn"))
		{
			//重新加载分类数据
			owner.loadAssemblies();
			DialogManager.getInstance().dismissDialog("Dialog_refresh");
		}
	}
}
