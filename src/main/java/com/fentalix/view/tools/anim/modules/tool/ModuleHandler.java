/*
 * Handles message 1 by turning the tool's chosen entry into a DownloadState and starting the zip
 * build. It reports null instead when there is no context or entry. The state carries a SaverItem
 * keyed "click_type_enterence" with the entry id and its wrapper. ModuleResultHolder later sets
 * the zip path on it and reports through ModuleResultForwarder.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fentalix.screensaver.view.saver.baibianmodule.DownloadState;
import com.fentalix.screensaver.view.saver.support.SaverItem;

/**
 * 复用模块处理类
 */

final class ModuleHandler extends Handler{
	EnterenceToModuleTool owner;
	ModuleHandler(EnterenceToModuleTool owner,Looper looper){
		super(looper);
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg){
		if(msg.what == 1){
			// resultListener must already have been set by requestModule, or this call throws.
			if(owner.context == null || owner.currentEntry == null){
				owner.resultListener.onResult(null);
			} else{
				//配合控件处理需要
				DownloadState state = new DownloadState();
				owner.currentEntry.getEntry().getId();
				state.setType(30);
				SaverItem item = new SaverItem();
				item.setKey("click_type_enterence");
				item.setValue(owner.currentEntry.getEntry().getId());
				item.setData(owner.currentEntry);
				state.setData(item);
				
				//返回更新+关键信息保存 和 结果返回回调接口
				final ModuleResultHolder moduleResultHolder = new ModuleResultHolder(owner,(state),new ModuleResultForwarder(this));
				 
				//zip数据分享，资源装配，结果返回数据的返回
				owner.zipSaver.loadEntranceImage(owner.context, owner.currentEntry.getEntry(), moduleResultHolder);
			}
		}
		// Other message codes reach only the base Handler.
		super.handleMessage(msg);
	}
}
