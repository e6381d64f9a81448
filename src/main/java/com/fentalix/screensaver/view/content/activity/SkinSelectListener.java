/*
 * Handles PasswordSkinActivity's skin grid selections, given as column and row. The top-left cell
 * passes the adapter's first item to the editor manager's prepareSkin and opens
 * EditOutlineActivity. It then records an analytics event built from three string resources. Any
 * other cell selects a skin, saves its id as the password_skin setting and redraws the grid.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.util.Log;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.edit.EditOutlineActivity;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.OnOffsetChangedListener;

final class SkinSelectListener implements OnOffsetChangedListener {

	private PasswordSkinActivity activity;

	SkinSelectListener(PasswordSkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onOffsetChanged(int columnIndex, int rowIndex) {
		if ((rowIndex == 0) && (columnIndex == 0)) {
			AssemblyEditorManager.getInstance(activity).prepareSkin(activity,
					(ScreenAssembly) activity.skinAdapter.getItem(0));
			Intent intent = new Intent(activity, EditOutlineActivity.class);
			activity.startActivity(intent);

			String module = activity.getResources().getString(
					R.string(activity, "module_edit"));
			String classify = activity.getResources().getString(
					R.string(activity, "edit_passwordskin"));
			String action = activity.getResources().getString(
					R.string(activity, "edit_start_diy_passwordskin"));
			DataCollector.getInstance(activity).recordEvent(module, classify, action);

		} else {
			// the first cell opens the editor, so skins start one position later
			int realIndex = columnIndex + rowIndex * activity.columnCount - 1;
			Log.d("devceshi", "选择了第几个皮肤资源-->" + realIndex);
			// If the lookup or the save throws, the exception is swallowed and the grid is not
			// redrawn.
			try {
				activity.skinAssembly = (ScreenAssembly) activity.skinAdapter
						.getItem(realIndex);
				activity.previewAdapter.putSetting(activity, "password_skin",
						activity.skinAssembly.getId());
				activity.skinAdapter.notifyDataSetChanged();
			} catch (Exception e) {
			}
		}
	}

}
