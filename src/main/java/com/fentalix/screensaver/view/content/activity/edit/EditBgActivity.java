/*
 * Shows a three-column grid of background assemblies above a header preview of the current
 * background. openItem maps a tapped cell to an assembly: cell (0,0) opens the image chooser, and
 * other cells open EditBgChooseActivity with the assembly's id, its class id and the resource id.
 * updateHeader previews either the default assembly "1" or the one whose id DataCache stores under
 * "1". The oriimage button clears that entry and reapplies the default. onDestroy recycles the
 * header bitmap and the adapter's views.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.adapter.voice.ThreeColumnAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

public class EditBgActivity extends EditResourceParentActivity
{
	private ListView listView;
	private ThreeColumnAdapter adapter;

	@Override
	protected final View getLoadingView()
	{
		return this.findViewById(R.id(this, "edit_showbg_load"));
	}

	@Override
	protected final void openItem(int columnIndex, int rowIndex, ScreenAssembly parent, int listStyle)
	{
		// Cell (0,0) is reserved for the image chooser, so every other cell is offset by at least
		// one when it is mapped to an adapter index.
		if ((rowIndex == 0) && (columnIndex == 0))
		{
			AssemblyDownloader.getInstance();
			AssemblyDownloader.openImageChooser(this);
		}
		else
		{
			// listStyle 0 reads online assemblies for this class id and 1 reads local ones; the
			// list only bounds which cells hold an item.
			ArrayList list = null;
			if (listStyle == 0)
			{
				AssemblyDownloader.getInstance();
				String temp = getAssembly().getClassId();
				AssemblyCache local = AssemblyCache.getInstance();
				list = local.getOnlineAssemblies(temp);
			}
			else if (listStyle == 1)
			{
				AssemblyDownloader.getInstance();
				String temp = getAssembly().getClassId();
				AssemblyCache local = AssemblyCache.getInstance();
				list = local.getLocalAssemblies(temp);
			}
			// Row 1, column 2 gives where = 5.
			int where = rowIndex * 3 + columnIndex;
			// Without a parent, the adapter index is where - 1. For example, row 1, column 0 gives
			// where = 3 and item 2. A cell whose where exceeds the list size does nothing.
			if (parent == null)
			{
				if (where <= list.size())
				{
					ScreenAssembly data = (ScreenAssembly)this.adapter.getItem(rowIndex * 3 + columnIndex - 1);
					Intent intent = new Intent(this, EditBgChooseActivity.class);
					intent.putExtra("whichId", data.getId());
					intent.putExtra("whichType", data.getClassId());
					intent.putExtra("resourceid", this.resource.getResourceId());
					startActivity(intent);
				}
			}
			else if (where <= list.size() + 1)
			{
				// With a parent, cell (0,1) shows the parent itself, so other cells use index
				// where - 2 and one extra cell is accepted: row 1, column 2 gives item 3.
				ScreenAssembly data ;
				if ((columnIndex == 1) && (rowIndex == 0))
					data = parent;
				else
					data = (ScreenAssembly)this.adapter.getItem(rowIndex * 3 + columnIndex - 2);
				Intent intent = new Intent(this, EditBgChooseActivity.class);
				intent.putExtra("whichId", data.getId());
				intent.putExtra("whichType", data.getClassId());
				intent.putExtra("resourceid", this.resource.getResourceId());
				startActivity(intent);
			}
		}
	}

	@Override
	protected final void bindAdapter(ArrayList list, ScreenAssembly parent)
	{
		// The last argument is the column count, matching getColumnCount.
		this.adapter = new ThreeColumnAdapter(this, this.listView, parent, list, 3);
	}

	@Override
	protected final View getContainerView()
	{
		return this.findViewById(R.id(this, "edit_id_showbg_linearlayout"));
	}

	@Override
	protected final ListView getListView()
	{
		// The list view is looked up once and cached; onDestroy nulls it again.
		if (this.listView == null)
		{
			this.listView = ((ListView)this.findViewById(R.id(this, "edit_id_showbg_listview")));
		}
		return this.listView;
	}

	@Override
	protected final boolean isCached()
	{
		DataCache local = DataCache.getInstance();
		// Key "1" marks the background list as loaded in the shared DataCache; markCached sets the
		// same key.
		return local.isFinished("1");
	}

	@Override
	protected final void markCached()
	{
		DataCache local = DataCache.getInstance();
		local.markFinished("1");
	}

	@Override
	protected final int getColumnCount()
	{
		return 3;
	}

	@Override
	protected final BaseGridAdapter getAdapter()
	{
		return this.adapter;
	}

	@Override
	protected final void updateHeader()
	{
		this.getContainerView().setVisibility(View.VISIBLE);
		// The preview width is the display width minus 24 dp; onClick computes the same two sizes
		// again.
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		width -= ScreenResourceManager.dpToPx(this, 24.0F);
		int padding = ScreenResourceManager.dpToPx(this, 150.0F);
		ImageView headerView = (ImageView)this.findViewById(R.id(this, "edit_id_showbg_imageview"));
		DataCache local = DataCache.getInstance();
		String id = local.getData("1");
		EditBgPreviewCallback callback = new EditBgPreviewCallback(this, headerView, width, padding);
		// With no stored id, the default assembly "1" is requested with the callback passed in to
		// receive the bitmap. Otherwise, the stored child of this class is fetched with a null
		// callback, and the bitmap returned is set directly.
		if (id == null)
		{
			AssemblyDownloader.getInstance().getBitmap(this, AssemblyDownloader.getInstance().getAssembly("1"), callback, width, padding);
		}
		else
		{
			ScreenAssembly child = AssemblyDownloader.getInstance().getAssembly(this.assembly.getClassId(), id);
			Bitmap bitmap = AssemblyDownloader.getInstance().getBitmap(this, child, null, width, padding);
			headerView.setImageBitmap(bitmap);
		}
		this.getContainerView().setVisibility(View.VISIBLE);
	}

	@Override
	protected final void resetAdapter()
	{
		// Delegates to the adapter built by bindAdapter, so bindAdapter must have run first.
		this.adapter.refresh();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled results and results without data are dropped, and super is not called for them.
		if ((resultCode != Activity.RESULT_CANCELED) && (data != null))
		{
			switch (requestCode)
			{
			// Request 22 opens the chooser for background assembly "1". All other request codes go
			// to handleResult, and any exception there is logged and reported to the user.
			case 22:
				ScreenAssembly parent = AssemblyDownloader.getInstance().getDefaultAssembly(this, "1");
				Intent intent = new Intent(this, EditBgChooseActivity.class);
				intent.putExtra("whichId", parent.getId());
				intent.putExtra("whichType", parent.getClassId());
				intent.putExtra("resourceid", this.resource.getResourceId());
				startActivity(intent);
				break;
			default:
				try
				{
					ScreenAssembly assembly = AssemblyDownloader.getInstance().getAssembly("1");
					AssemblyDownloader.getInstance();
					AssemblyDownloader.getInstance().handleActivityResult(this, requestCode, data, assembly);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Toast.makeText(this, "图片加载失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view)
	{
		if ((view == this.findViewById(R.id(this, "edit_id_showbg_oriimage"))))
		{
			int width = this.getWindowManager().getDefaultDisplay().getWidth();
			width -= ScreenResourceManager.dpToPx(this, 24.0F);
			int padding = ScreenResourceManager.dpToPx(this, 150.0F);
			// Clearing key "1" makes later updateHeader calls fall back to the default assembly.
			DataCache.getInstance().removeData("1");
			ImageView headerView = (ImageView)this.findViewById(R.id(this, "edit_id_showbg_imageview"));
			Bitmap bitmap = AssemblyDownloader.getInstance().getBitmap(this, AssemblyDownloader.getInstance().getAssembly("1"), null, width, padding);
			headerView.setImageBitmap(bitmap);
			AssemblyDownloader.getInstance();
			// The default assembly is applied to the edited resource, and the
			// "edit_allview_change" broadcast announces the change.
			AssemblyDownloader.getInstance().applyAssembly(this.resource, AssemblyDownloader.getInstance().getAssembly("1"));
			this.sendBroadcast(new Intent("edit_allview_change"));
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		// The layout is set before setNetDisconnectView and super.onCreate, because both the
		// oriimage view and the disconnect container are found in it.
		this.setContentView(R.layout(this, "edit_show_bg_choice"));
		View child = this.findViewById(R.id(this, "edit_id_showbg_oriimage"));
		child.setOnClickListener(this);
		View container = this.findViewById(R.id(this, "edit_showbg_netdisconnect"));
		this.setNetDisconnectView(container, "edit_showbg_refresh");
		super.onCreate(bundle);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		ImageView headerView = (ImageView)this.findViewById(R.id(this, "edit_id_showbg_imageview"));
		// The header bitmap is recycled after super.onDestroy; this is skipped when there is no
		// drawable or the bitmap is already recycled.
		BitmapDrawable drawable = (BitmapDrawable)headerView.getDrawable();
		if (drawable != null)
		{
			Bitmap bitmap = drawable.getBitmap();
			if ((bitmap != null) && (!bitmap.isRecycled()))
			{
				bitmap.recycle();
			}
		}
		// Adapter views are recycled and both references dropped only when the list view and the
		// adapter both exist.
		if ((this.listView != null) && (this.adapter != null))
		{
			this.adapter.recycleViews();
			this.listView.setAdapter(null);
			this.adapter = null;
			this.listView = null;
		}
	}
}
