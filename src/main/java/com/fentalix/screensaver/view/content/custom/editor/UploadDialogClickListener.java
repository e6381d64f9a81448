/*
 * Handles clicks for all of UploadNameDialog's views by comparing the clicked view with the
 * dialog's fields. The close button and the full-screen root dismiss the dialog, and the inner
 * ground layout takes taps without action. The upload button passes the typed name to onUpload, or
 * shows a toast when the field is empty.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.view.View;
import android.widget.Toast;

final class UploadDialogClickListener implements View.OnClickListener{

	private UploadNameDialog owner;

	UploadDialogClickListener(UploadNameDialog owner){
		this.owner = owner;
	}

	public final void onClick(View view){
		if (view == this.owner.closeButton){
			this.owner.dialog.dismiss();
		}else if (view == this.owner.groundLayout){
			// Because it has a listener, the ground layout is clickable, so taps on the panel end
			// here instead of reaching the root, which would dismiss.
			return;
		}
		else if (view == this.owner.rootView){
			this.owner.dialog.dismiss();
		}else if(view == this.owner.uploadButton){
			// Only an exactly empty string is rejected, and the dialog stays open after onUpload
			// is called.
			if(this.owner.nameInput.getText().toString().equals("")){
				Toast.makeText(this.owner.context, "还没有保存锁屏的名称哦", Toast.LENGTH_LONG).show();
			}else{
				this.owner.onUpload(this.owner.nameInput.getText().toString());
			}
		}
	}
}
