/*
 * Skin grid built on the base list screen: it binds a three-column DiyGridAdapter, shows a header
 * preview of the selected skin, and opens the tapped cell. Cell (0,0) prepares a DIY skin and
 * opens the outline editor. When the downloader holds a default assembly, cell (0,1) is that
 * assembly. Other cells map to adapter items, and the skin opens in the choose screen or, when a
 * lock password type is set, in the password preview screen. The DataCache key "4" is shared for
 * the cached flag, the current selection and its reset.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.adapter.voice.DiyGridAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

import java.util.ArrayList;

/**
 * 皮肤的展现， 在父类基础上，多加了相应的方法<br>
 * 方法：getLoadingView 获取loading区域 openItem 点击项目 bindAdapter<br>
 * getContainerView getListView isCached getAdapter updateHeader <br>
 * onCreate onClick onDestroy<br>
 */
public class EditSkinActivity extends EditResourceParentActivity
{
    private ListView listView;

    private DiyGridAdapter adapter;

    /**
     * Read once in onCreate; null means no lock password type is set.
     */
    private String passwordType;

    @Override
    protected final View getLoadingView()
    {
        return findViewById(R.id(this, "edit_showskin_load"));
    }

    @Override
    protected final void openItem(int columnIndex, int rowIndex, ScreenAssembly tempAssembly, int dataFrom)
    {
        // 0 and 1 are the base class's network and local codes; any other value leaves the list
        // null.
        ArrayList<ScreenAssembly> list = null;
        if (dataFrom == 0)
        {
            AssemblyDownloader.getInstance();
            String type = getAssembly().getClassId();
            list = AssemblyCache.getInstance().getOnlineAssemblies(type);
        }
        else if (dataFrom == 1)
        {
            AssemblyDownloader.getInstance();
            String type = getAssembly().getClassId();
            list = AssemblyCache.getInstance().getLocalAssemblies(type);
        }

        // Flattens the grid cell; for example, row 2, column 1 gives 7.
        int position = rowIndex * 3 + columnIndex;
        // Cell 0 is the DIY entry, and when tempAssembly exists cell 1 holds it, so items start at
        // position 1 or 2. With 5 items and no default, positions 0 to 5 pass; with a default,
        // positions up to 6 pass. Later cells are ignored.
        boolean available = null == tempAssembly ? list.size() >= position : list.size() + 1 >= position;
        if (available)
        {
            if (0 == rowIndex && 0 == columnIndex)
            { // 传主题对象，到编辑除列表里

                // The editor is prepared with this skin's assembly and resource before the outline
                // editor opens; then an analytics event is recorded from three string resources.
                AssemblyEditorManager.getInstance(EditSkinActivity.this).prepareSkinWithResource(EditSkinActivity.this, getAssembly(), resource);
                Intent intent = new Intent(EditSkinActivity.this, EditOutlineActivity.class);
                intent.putExtra("bundle_assembly", getAssembly());
                startActivity(intent);
                String module = getResources().getString(R.string(this, "module_edit"));
                String classify = getResources().getString(R.string(this, "edit_passwordskin"));
                String action = getResources().getString(R.string(this, "edit_start_diy_passwordskin"));
                DataCollector.getInstance(EditSkinActivity.this).recordEvent(module, classify, action);
            }
            else
            {
                ScreenAssembly chosenAssembly = null;
                if (null == tempAssembly)
                {
                    // Without a default assembly, position 1 is item 0, so the offset is 1.
                    chosenAssembly = (ScreenAssembly) adapter.getItem(position - 1);
                }
                else
                {
                    if (1 == columnIndex && 0 == rowIndex)
                    {
                        chosenAssembly = tempAssembly;
                    }
                    else
                    {
                        // With a default assembly occupying cell 1, the offset is 2; for example,
                        // position 5 maps to item 3.
                        chosenAssembly = (ScreenAssembly) adapter.getItem(position - 2);
                    }
                }

                if (null == passwordType)
                { // 如果当前没有密码 则会直接启动主题预览的activity
                    // The choose screen gets ids only: the assembly id, the class id and the
                    // resource id.
                    Intent intent = new Intent(EditSkinActivity.this, EditSkinChooseActivity.class);
                    intent.putExtra("whichId", chosenAssembly.getId());
                    intent.putExtra("whichType", chosenAssembly.getClassId());
                    intent.putExtra("resourceid", resource.getResourceId());
                    startActivity(intent);
                }
                else
                { // 有密码则启动密码预览Activy
                    // The preview screen gets the assembly and resource as parcelables plus the
                    // password type.
                    Intent intent = new Intent(EditSkinActivity.this, EditSkinPreviewActivity.class);
                    intent.putExtra("edit_assembly", chosenAssembly);
                    intent.putExtra("edit_commonresource", resource);
                    intent.putExtra("edit_password_type", passwordType);
                    Log.d("devceshi", "所传密码类型--->" + passwordType);
                    startActivity(intent);
                }

            }
        }
    }

    @Override
    protected final void bindAdapter(ArrayList<ScreenAssembly> list, ScreenAssembly defaultAssembly)
    {
        // The 3 must agree with getColumnCount and with the row * 3 in openItem.
        adapter = new DiyGridAdapter(EditSkinActivity.this, listView, defaultAssembly, list, 3); // 3是网格的列数
    }

    @Override
    protected final View getContainerView()
    {
        return findViewById(R.id(this, "edit_id_showskin_linearlayout"));
    }

    @Override
    protected final ListView getListView()
    {

        // Looked up lazily and kept until onDestroy clears it.
        if (null == listView)
        {
            listView = (ListView) findViewById(R.id(this, "edit_id_showskin_listview"));
        }
        return listView;
    }

    @Override
    protected final boolean isCached()
    {
        // "4" is the same DataCache key that markCached, updateHeader and the restore button use.
        return DataCache.getInstance().isFinished("4");
    }

    @Override
    protected final void markCached()
    {
        DataCache.getInstance().markFinished("4");
    }

    @Override
    protected final int getColumnCount()
    {
        return 3;
    }

    @Override
    protected final BaseGridAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    protected final void updateHeader()
    {
        findViewById(R.id(this, "edit_id_showskin_linearlayout")).setVisibility(View.VISIBLE);

        // The preview bitmap is sized to the screen width minus 24dp by 150dp.
        int imgWith = getWindowManager().getDefaultDisplay().getWidth() - ScreenResourceManager.dpToPx(this, 24.0F);

        /** 高度为150dp **/
        int imgHeight = ScreenResourceManager.dpToPx(this, 150.0F);

        String key = DataCache.getInstance().getData("4");
        View header = findViewById(R.id(this, "edit_id_showskin_linearlayout"));
        // A null key means no skin is selected, so the header is hidden.
        if (null == key)
        { // 如没有数据则不显示
            header.setVisibility(View.GONE);
        }
        else
        { // 有值则切换到相应的效果图
            ScreenAssembly assembly = null;
            if (key.equals("diy"))
            { // 自定义时
                // "diy" selects the editor's current assembly; any other key is looked up as an
                // assembly id within this class.
                assembly = AssemblyEditorManager.getInstance(EditSkinActivity.this).getCurrentAssembly();
            }
            else
            {
                assembly = AssemblyDownloader.getInstance().getAssembly(getAssembly().getClassId(), key);
            }
            ImageView previewImage = (ImageView) findViewById(R.id(this, "edit_id_showskin_imageview"));
            Bitmap bitmap = AssemblyDownloader.getInstance().getBitmap(EditSkinActivity.this, assembly, null, imgWith, imgHeight);

            previewImage.setImageBitmap(bitmap);
            previewImage.setBackgroundResource(R.drawable(this, "edit_voice_top_bg"));
            header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The restore button clears the selection, hides the header, detaches the scroll helper
        // and broadcasts "edit_allview_change".
        if (v == findViewById(R.id(this, "edit_id_showskin_oriimage")))
        { // 点击还原按钮
            DataCache.getInstance().removeData("4");
            getContainerView().setVisibility(View.GONE);
            pageTurner.detach();
            sendBroadcast(new Intent("edit_allview_change"));
        }
        // The base class still handles the footer retry button.
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout and the disconnect view are set before super.onCreate, because the base
        // onCreate uses the list view and starts a load that needs netDisconnectView.
        passwordType = LockPasswordConfig.getInstance().getPasswordType();
        setContentView(R.layout(this, "edit_show_skin_choice"));
        findViewById(R.id(this, "edit_id_showskin_oriimage")).setOnClickListener(this);
        setNetDisconnectView(findViewById(R.id(this, "edit_showskin_netdisconnect")), "edit_showskin_refresh");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // The base teardown runs first, removing the footer while listView is still set; then the
        // adapter recycles its views and both fields are cleared.
        super.onDestroy();
        if (null != listView && null != adapter)
        {
            adapter.recycleViews();
            listView.setAdapter(null);
            adapter = null;
            listView = null;
        }
    }
}
