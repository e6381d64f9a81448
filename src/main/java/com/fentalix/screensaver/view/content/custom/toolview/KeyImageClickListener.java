package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;

/**
 * 点击按键：从相册选择这个按键的图片
 */
final class KeyImageClickListener implements View.OnClickListener, EditorBean {

	private ImagesNumberLockEditor owner;
	private final int index;

	KeyImageClickListener(ImagesNumberLockEditor owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		EditBean bean = new EditBean();
		bean.setId("key_" + index);
		bean.setType("photo");
		bean.setValue(owner.getKeyImagePath(index));
		new AlbumPicker(bean, this, owner.getContext()).show();
	}

	@Override
	public final void update(EditBean bean) {
		owner.onKeyImagePicked(index, bean.getValue());
	}
}
