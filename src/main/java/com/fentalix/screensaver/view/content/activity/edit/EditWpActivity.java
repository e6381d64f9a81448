/*
 * Lists the wallpapers of one class in two columns. The first cell opens the image chooser, and
 * when a default assembly exists the second cell shows it. The remaining cells map to adapter
 * positions shifted past those leading cells, and a chosen wallpaper opens EditWpChooseActivity.
 * The header previews the wallpaper stored under key "3" and is hidden when none is stored.
 * Activity results either open the chooser for the default wallpaper or go to AssemblyDownloader.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.adapter.voice.VoiceListAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

public class EditWpActivity extends EditResourceParentActivity {
	// 壁纸列表界面
	private VoiceListAdapter wpAdapter;
	/**
	 * Looked up lazily by getListView and passed to the adapter in bindAdapter, so it is non-null
	 * there only once getListView has run. onDestroy detaches and clears it.
	 */
	private ListView listView;

	@Override
	protected final View getLoadingView() {
		return findViewById(R.id(this, "edit_showwp_load"));
	}

	@Override
	protected final void openItem(int i, int itemCount, ScreenAssembly defaultAssembly, int gridType) {
		// Position 0, the first cell of the first row, opens the image chooser instead of a
		// resource.
		if (itemCount == 0 && i == 0) {
			AssemblyDownloader.openImageChooser(EditWpActivity.this);
			return;
		}
		ArrayList assemblies = null;
		if (gridType == 0) {
			AssemblyDownloader.getInstance();
			String classId = getAssembly().getClassId();
			assemblies = AssemblyCache.getInstance().getOnlineAssemblies(classId);
		} else if (gridType == 1) {
			AssemblyDownloader.getInstance();
			String classId = getAssembly().getClassId();
			assemblies = AssemblyCache.getInstance().getLocalAssemblies(classId);
		}
		// the first cell is taken; with a default assembly the second cell shows it
		if (defaultAssembly == null) {
			if (itemCount * 2 + i > assemblies.size()) {
				return;
			}
		} else {
			if (itemCount * 2 + i > assemblies.size() + 1) {
				return;
			}
		}

		// Subtracting the leading cells gives the adapter index. Without a default, position 2 is
		// index 1. With one, position 2 is index 0, and position 1 returns the default itself.
		ScreenAssembly item = null;
		if (defaultAssembly == null) {
			item = (ScreenAssembly) wpAdapter.getItem(itemCount * 2 + i - 1);
		} else {
			if (i == 1 && itemCount == 0) {
				item = defaultAssembly;
			} else {
				item = (ScreenAssembly) wpAdapter.getItem(itemCount * 2 + i - 2);
			}
		}

		Intent it = new Intent(this, EditWpChooseActivity.class);
		it.putExtra("whichId", item.getId());
		it.putExtra("whichType", item.getClassId());
		it.putExtra("resourceid", resource.getResourceId());
		startActivity(it);


	}

	@Override
	protected final void bindAdapter(ArrayList assemblies, ScreenAssembly defaultAssembly) {
		wpAdapter = new VoiceListAdapter(this, listView, defaultAssembly, assemblies, 2);
	}

	@Override
	protected final View getContainerView() {
		return findViewById(R.id(this, "edit_id_showwp_linearlayout"));
	}

	@Override
	protected final ListView getListView() {
		if (listView == null) {
			listView = (ListView) findViewById(R.id(this, "edit_id_showwp_listview"));
		}

		return listView;
	}

	@Override
	protected final boolean isCached() {
		return DataCache.getInstance().isFinished("3");
	}

	@Override
	protected final void markCached() {
		DataCache.getInstance().markFinished("3");
	}

	@Override
	protected final int getColumnCount() {
		return 2;
	}

	@Override
	protected final BaseGridAdapter getAdapter() {
		return wpAdapter;
	}

	@Override
	protected final void updateHeader() {
		View container = findViewById(R.id(this, "edit_id_showwp_linearlayout"));
		container.setVisibility(View.VISIBLE);


		final int width = getWindowManager().getDefaultDisplay().getWidth() - ScreenResourceManager.dpToPx(this, 24f);
		final int height = ScreenResourceManager.dpToPx(this, 150f);
		// With no stored choice, the preview is hidden. Otherwise the stored id is resolved within
		// this class and its bitmap is shown, sized to the screen width less 24 dp by 150 dp.
		String id = DataCache.getInstance().getData("3");
		View backView = findViewById(R.id(this, "edit_id_showwp_linearlayout"));

		if (id == null) {
			backView.setVisibility(View.GONE);
		} else {
			ScreenAssembly assembly = AssemblyDownloader.getInstance().getAssembly(this.assembly.getClassId(), id);

			Bitmap bitmap = AssemblyDownloader.getInstance().getBitmap(this, assembly, null, width, height);
			ImageView testBackImageView = (ImageView) findViewById(R.id(this, "edit_id_showwp_imageview"));
			testBackImageView.setImageBitmap(bitmap);
			backView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results and results without data are ignored, and super is not called for
		// them.
		if (resultCode == Activity.RESULT_CANCELED || data == null) {
			return;
		}

		// Request code 22 opens the chooser for the default assembly of key "3". Every other code
		// is passed to AssemblyDownloader together with this screen's assembly.
		if (requestCode == 22) {
			ScreenAssembly defaultAssembly = AssemblyDownloader.getInstance().getDefaultAssembly(this, "3");
			Intent it = new Intent(this, EditWpChooseActivity.class);
			it.putExtra("whichId", defaultAssembly.getId());
			it.putExtra("whichType", defaultAssembly.getClassId());
			it.putExtra("resourceid", resource.getResourceId());
			startActivity(it);
		} else {
			try {
				AssemblyDownloader.getInstance().handleActivityResult(this, requestCode, data, assembly);
			} catch (Exception ex) {
				// a failed result is logged and reported to the user
				Log.w("EditWpActivity", "Could not handle the selected image", ex);
				Toast.makeText(this, "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Dropping the stored wallpaper hides the preview, refreshes pageTurner and notifies the
		// other edit screens.
		if (v == findViewById(R.id(this, "edit_id_showwp_oriimage"))) {
			DataCache.getInstance().removeData("3");
			View backView = getContainerView();
			backView.setVisibility(View.GONE);

			pageTurner.refresh();

			sendBroadcast(new Intent("edit_allview_change"));
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout(EditWpActivity.this, "edit_show_wp_choice"));
		View originalSkinWp = findViewById(R.id(EditWpActivity.this, "edit_id_showwp_oriimage"));
		originalSkinWp.setOnClickListener(this);
		View netDisconnectView = findViewById(R.id(EditWpActivity.this, "edit_showwp_netdisconnect"));

		setNetDisconnectView(netDisconnectView, "edit_showwp_refresh");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ImageView testBackImageView = (ImageView) findViewById(R.id(this, "edit_id_showwp_imageview"));
		// The preview bitmap is recycled unless it is absent or already recycled. Adapter views
		// are recycled and the list detached only when both the list and the adapter exist.
		BitmapDrawable bd = (BitmapDrawable) testBackImageView.getDrawable();
		if (bd != null) {
			Bitmap bitmap = bd.getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		findViewById(R.id(this, "edit_id_showwp_imageview"));
		if (listView != null && wpAdapter != null) {
			wpAdapter.recycleViews();
			listView.setAdapter(null);
			wpAdapter = null;
			listView = null;
		}

	}

}
