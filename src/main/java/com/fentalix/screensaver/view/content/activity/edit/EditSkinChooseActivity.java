/*
 * Download screen for one skin opened from the skin list, built on EditResourceChooseActivity.
 * onCreate binds the progress image and the success and fail layouts (returned as the edit and
 * back views), calls super, then starts the download at once. loadResource does nothing while
 * isAnimating is true. The decompress-failure button retries decompression with skinListener.
 * canEdit applies the skin to the common resource, broadcasts a refresh, applies the resource with
 * type "4" and returns false. A resumeFlag of 1 restarts the download in onResume.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.tool.R;

// 即主题列表中，点击某个按钮会进入这里并且自动下载
public class EditSkinChooseActivity extends EditResourceChooseActivity
{
    private ImageView loadImage;

    RelativeLayout successLayout;

    RelativeLayout failLayout;

    @Override
    protected final View getEditButton()
    {
        return successLayout;
    }

    @Override
    protected final View getBackButton()
    {
        return failLayout;
    }

    /** 重启 标识符 1是 0 否 **/
    int resumeFlag;

    Handler handler = new SkinResultHandler(this);

    /**
     * Used when decompression is retried from the failure button.
     */
    DownloadListener skinListener = new ResultForwardCallback(this);

    com.lf.view.tools.DialogListener viewCallback = new ChooseSkinDialogListener(this);

    @Override
    protected final ImageView getProgressView()
    {
        return loadImage;
    }

    final void loadResource()
    { // 下载并且解压资源
        // A tap while progress is running, or a resume, cannot start a second download.
        if (isAnimating())
        {
            return;
        } // 正在下载或提示中，则不响应

        // 开始加载
        startProgress();

        SkinDownloadCallback listener = new SkinDownloadCallback(this);
        // A new callback is created for each download.
        AssemblyDownloader.getInstance().download(this, getAssembly(), listener);
    }

    @Override
    protected final boolean canEdit()
    { // 保存并应用当前皮肤
        AssemblyDownloader.getInstance();
        // The skin is applied before the broadcast, so receivers see the new assembly.
        AssemblyDownloader.getInstance().applyAssembly(getCommonResource(), getAssembly());
        Intent intent = new Intent("edit_allview_change");
        intent.putExtra("screen_refresh", true);
        sendBroadcast(intent);
        new ScreenMainResourceCenter(this).applyResourceWithType(this, getCommonResource(), false, "4");
        return false;
    }

    @Override
    protected final void onCancel()
    {
    }

    @Override
    public void onClick(View v)
    {
        if (v == findViewById(R.id(this, "edit_id_skin_downloadpro")))
        { // 开始下载按钮
            loadResource();
            // The start button is hidden after the download begins.
            findViewById(R.id(this, "edit_id_skin_downloadpro")).setVisibility(View.GONE);
        }
        else if (v == findViewById(R.id(this, "edit_od_skin_compressfail")))
        { // 解压失败按钮
            // The retry is ignored while progress is running.
            if (isAnimating())
            {
                return;
            }
            findViewById(R.id(this, "edit_od_skin_compressfail")).setVisibility(View.GONE);
            /** 重新下载 **/
            AssemblyDownloader.getInstance().compressSkin(this, getAssembly(), skinListener);
            startProgress();
        }
        super.onClick(v); // 父类监听
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout(this, "edit_choose_skin"));

        loadImage = (ImageView) findViewById(R.id(this, "edit_id_skin_load"));

        successLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_success_layout"));

        failLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_fail_layout"));

        /** 开始下载马上提示 **/
        findViewById(R.id(this, "edit_id_skin_downloadpro")).setOnClickListener(this);

        /** 解压失败 **/
        findViewById(R.id(this, "edit_od_skin_compressfail")).setOnClickListener(this);

        // The download starts as soon as the screen is created, after the base setup.
        super.onCreate(savedInstanceState);

        loadResource();
    }

    @Override
    protected void onResume()
    {
        // 重启
        if (resumeFlag == 1)
        {
            loadResource();
            resumeFlag = 0;
        }

        super.onResume();
    }

}
