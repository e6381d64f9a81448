/*
 * Detail page for a player plugin download. onCreate binds its own layout views, picks the button
 * label by network type, calls setWifiDown(true), may load the background image, requests the ad
 * and hands the button views to the base class. Every download hook is empty except onInstall,
 * which opens DaWidgetActivity.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.tool.R;

/**
 * 播放器插件详情
 */
public class TTPlayerActivity extends BaseDetailDaActivity {
	
	private ImageView playerBgImage;		//播放器广告贴图
	private RelativeLayout playerButtonLayout;	//播放器立即下载按钮还有详情
	private TextView playerButtonText;		//播放器下载
	/**
	 * Shown only when the network type at creation is not 2.
	 */
	private ImageView trafficImage;

	@Override
	public void onButtonClick() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "mobi_h_activity_ttplayer"));	//播放器详情布局文件
		playerBgImage=(ImageView)findViewById(R.id(this, "ttplayer_image_bg"));	//播放器广告贴图
		playerButtonLayout=(RelativeLayout) findViewById(R.id(this, "ttplayer_button"));	//播放器下载按钮（立即下载还有详情）
		playerButtonText=(TextView) findViewById(R.id(this, "ttplayer_text"));	//播放器下载
		trafficImage = (ImageView) findViewById(R.id(this, "ttplayer_image_liuliang"));	//播放器流量的字
		trafficImage.setVisibility(View.GONE);	//流量字体不可见
		// Network type 2 gets the upgrade label with the traffic image hidden; any other type gets
		// the download-now label and shows the image.
		if(NetWorkManager.getInstance(getApplicationContext()).getNetworkType() == 2){
			playerButtonText.setText("升级音乐插件");	//播放器下载
		}else{
			playerButtonText.setText("马上下载");	//播放器下载
			trafficImage.setVisibility(View.VISIBLE);	//流量字体可见
		}
		// Called before requestData, so the setting is in place when AdDataCallback handles the
		// result.
		setWifiDown(true, this);
		setDownloadListener(null, this);
		// The background image is loaded only when the intent's package_name differs from the
		// cur_player_name string.
		if(!getIntent().getStringExtra("package_name").equals(getResources().getString(R.string(this, "cur_player_name")))){
			loadImageBg(playerBgImage, playerButtonLayout);
		}
		requestData(getIntent().getStringExtra("ad_id"), this);
		setButtonText(playerButtonLayout, playerButtonText, this);
	}

	/** 下载完成回调函数 **/
	@Override
	public void onDownloadOver(int result) {
	}

	/** 下载暂停回调函数 **/
	@Override
	public void onDownloadPause() {
	}

	/** 下载进度刷新 **/
	@Override
	public void onDownloadRefresh(int percent) {
	}

	/** 下载开始回调函数 **/
	@Override
	public void onDownloadStart() {
	}

	/** 下载进行中回调函数 **/
	@Override
	public void onDownloading() {
	}

	/** 安装完成回调 **/
	@Override
	public void onInstall(){
		Intent intent = new Intent();
		intent.setClass(this, DaWidgetActivity.class);
		startActivity(intent);
	}

}
