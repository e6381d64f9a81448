/*
 * Preview screen for a skin chosen while a lock password type is set: it downloads the skin, shows
 * a loading image, and lets the user set a pattern or number password. onCreate restores
 * LockPasswordConfig, reads the assembly and resource extras, binds the views and starts the
 * download. decompressResource sends results through a ResultForwarder to a PasswordResultHandler,
 * and showPasswordLayout swaps the preview for the password area. A successful result for request
 * 1 applies the stored assembly, records it in DataCache, broadcasts the change and returns to
 * EditActivity. Retry views restart the download or the decompression.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.LockPatternSetActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;

public class EditSkinPreviewActivity extends Activity implements View.OnClickListener
{
    private ScreenAssembly assembly;

    private CommonResource resource;

    private RelativeLayout passwordButton;

    private TextView loadErrView;

    /**
     * Shown when decompression fails; a tap retries decompression and hides it again.
     */
    TextView compressErrView;

    RelativeLayout passwordLayout;

    ImageView previewImage;

    String passwordType;

    private ImageView backButton;

    DialogListener viewCallback = new PreviewDialogListener(this);

    /**
     * When it is 1, onResume restarts the download and resets it to 0.
     */
    int resumeFlag;

    final void downloadResource()
    {
        // The preview image is shown before the request, so the loading view covers the wait.
        showPreviewLoading();

        SkinDownloadCallback2 callback = new SkinDownloadCallback2(this);
        AssemblyDownloader.getInstance().download(this, assembly, callback);
        Log.d("devceshi", "下载资源...");
    }

    final void decompressResource()
    {
        Log.d("devceshi", "解压...");
        PasswordResultHandler handler = new PasswordResultHandler(this);
        ResultForwarder listener = new ResultForwarder(this, handler);
        // The handler is wrapped in a ResultForwarder, which is passed as the decompress listener.
        AssemblyDownloader.getInstance().compressSkin(this, assembly, listener);
        Log.d("devceshi", "准备解压显示的名字--->" + assembly.getResourcePath());
    }

    private void showPreviewLoading()
    {
        previewImage.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
    }

    // 隐藏加载图，显示密码设置区域
    void showPasswordLayout()
    {
        previewImage.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {// 活动跳转, 可用于监听多个Activity
        // Request code 1 matches both startActivityForResult calls in onClick. Any result other
        // than RESULT_CANCELED counts as success, including RESULT_OK.
        case 1:
            if (Activity.RESULT_CANCELED != resultCode)
            { // 设置成功则获取对象并保存，然后通知编辑区刷新并返回编辑界面
                // The assembly is fetched again from the downloader by class and id instead of
                // reusing the intent copy, and the resource is reloaded by id.
                ScreenAssembly storedAssembly = AssemblyDownloader.getInstance().getAssembly(assembly.getClassId(), assembly.getId());
                CommonResource commonResource = ScreenSaverManager.getInstance(EditSkinPreviewActivity.this).getResourceById(resource.getResourceId()); // 得到CommonResource
                AssemblyDownloader.getInstance();
                AssemblyDownloader.getInstance().applyAssembly(commonResource, storedAssembly);

                // The chosen id is stored under the assembly's class id in DataCache.
                DataCache.getInstance().putData(storedAssembly.getClassId(), storedAssembly.getId());
                sendBroadcast(new Intent("edit_allview_change")); // 发送编辑区部分皮肤发生变化的广播
                new ScreenMainResourceCenter(EditSkinPreviewActivity.this).applyResourceWithType(this, commonResource, false, "4");

                // The password skin manager is released before leaving; onDestroy releases it
                // again.
                PasswordSkinManager.getInstance(getApplicationContext()).release();

                // 启动编辑Activity
                Intent intent = new Intent(EditSkinPreviewActivity.this, EditActivity.class);
                // If an EditActivity is already in the task, the activities above it, this one
                // included, are finished and it receives the intent instead of a new instance
                // being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            break;

        default:
            break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        if (v == passwordButton)
        {
            // Only the "lock_password_nine" and "lock_password_number" types open a setup screen;
            // any other type does nothing.
            if (passwordType.equals("lock_password_nine"))
            {
                Intent intent = new Intent(EditSkinPreviewActivity.this, LockPatternSetActivity.class);
                // Both setup screens get the same extra and request code 1, which onActivityResult
                // handles as one case.
                intent.putExtra("edit_from_edit_skin", 1);
                startActivityForResult(intent, 1);
            }
            else if (passwordType.equals("lock_password_number"))
            {
                Intent intent = new Intent(EditSkinPreviewActivity.this, PasswordNumberActivity.class);
                intent.putExtra("edit_from_edit_skin", 1);
                startActivityForResult(intent, 1);
            }
        }
        else if (v == loadErrView)
        {
            // A download retry hides the error view after restarting the request.
            downloadResource();
            loadErrView.setVisibility(View.GONE);
        }
        else if (v == compressErrView)
        {
            showPreviewLoading();
            decompressResource();
            compressErrView.setVisibility(View.GONE);
        }
        else if (v == backButton)
        {
            EditSkinPreviewActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState)
        {
            // The config is restored before passwordType is read below, so a recreated screen
            // keeps the same type.
            LockPasswordConfig.getInstance().restoreState(savedInstanceState);
        }

        setContentView(R.layout(this, "activity_edit_skin_preview"));

        assembly = (ScreenAssembly) getIntent().getParcelableExtra("edit_assembly");
        resource = (CommonResource) getIntent().getParcelableExtra("edit_commonresource");

        passwordType = LockPasswordConfig.getInstance().getPasswordType();

        previewImage = (ImageView) findViewById(R.id(this, "edit_skin_preview_load"));
        // A pre-draw listener is registered on the preview image.
        previewImage.getViewTreeObserver().addOnPreDrawListener(new PreviewPreDrawListener(this, previewImage));

        passwordButton = (RelativeLayout) findViewById(R.id(this, "edit_skin_preview_btmlayout"));
        passwordButton.setOnClickListener(this);

        passwordLayout = (RelativeLayout) findViewById(R.id(this, "edit_skin_preview_password"));

        loadErrView = (TextView) findViewById(R.id(this, "edit_skin_preview_load_err"));
        loadErrView.setOnClickListener(this);

        compressErrView = (TextView) findViewById(R.id(this, "edit_skin_preview_compress_err"));
        compressErrView.setOnClickListener(this);

        backButton = (ImageView) findViewById(R.id(this, "edit_skin_preview_back_imageview"));
        backButton.setOnClickListener(this);

        // The download starts as soon as the views are bound.
        downloadResource();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        PasswordSkinManager.getInstance(getApplicationContext()).release();
    }

    @Override
    protected void onResume()
    {
        if (resumeFlag == 1)
        {
            downloadResource();
            resumeFlag = 0;
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Pairs with the restore in onCreate.
        LockPasswordConfig.getInstance().saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
