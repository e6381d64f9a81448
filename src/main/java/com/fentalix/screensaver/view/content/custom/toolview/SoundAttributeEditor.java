package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.screensaver.view.content.custom.activity.DIYVoiceChoiceActivity;

public final class SoundAttributeEditor extends BaseToolView {


	/**
	 * Editing happens outside this view. The constructor copies the current sound to
	 * screen_sound/unlock.mp3 under the DIY directory, the picker's default sound, then opens
	 * DIYVoiceChoiceActivity with that copy, which the picker writes back to the current sound.
	 */
	public SoundAttributeEditor(EditBean item, EditorBean list,
			Context adpter) {
		super(item, list,adpter);
		String zipString = ResourcePaths.getDiyDir(getContext()) + "screen_sound/unlock.mp3";
		String appPath = getBean().getValue();
		getContext();
		PushUtils.copyFile(appPath, zipString);
		Intent soundintent = new Intent(adpter,DIYVoiceChoiceActivity.class);
		soundintent.putExtra("intent_diy_sound_path", zipString);
		soundintent.putExtra("intent_classId", "5");
		adpter.startActivity(soundintent);
	}

	/**
	 * No inline view and zero height, so this editor adds nothing to the layout.
	 */
	@Override
	public View getView() {
		return null;
	}

	@Override
	public int getHeight() {
        return 0;
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void bind() {
		// KeyValueStore is a shared instance, so this clears it for every caller.
		KeyValueStore.getInstance().clear();
		Log.d("zzqceshi","音效属性编辑器清除数据");
	}

}
