/*
 * Previews a header assembly locally rather than downloading it. loadSkin applies the assembly to
 * the shared resource, applies that resource through ScreenMainResourceCenter, and places a
 * CustomAnimLayout bound to the modules manager into chooseLayout. It then hides the retry text
 * and shows the success and fail layouts. It runs from onCreate and again on a click on
 * downloadProgress. onCancel broadcasts an open-image-choice action with what = "2", and canEdit
 * always returns false.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.view.content.custom.CustomAnimLayout;
import com.fentalix.tool.R;

public class EditHeaderChooseActivity extends EditResourceChooseActivity {
	private ImageView loadView;
	TextView downloadProgress;
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	private RelativeLayout chooseLayout;
	boolean alive = true;

	@Override
	protected final boolean canEdit() {
		return false;
	}

	@Override
	protected final View getBackButton() {
		return this.failLayout;
	}

	@Override
	protected final View getEditButton() {
		return this.successLayout;
	}

	@Override
	protected final View getExtraView() {
		return this.chooseLayout;
	}

	@Override
	protected final ImageView getProgressView() {
		return this.loadView;
	}

	private void loadSkin() {
		// Skipped while isAnimating is true, so a click during progress does nothing.
		if (!isAnimating()) {
			this.startProgress();
			EditHeaderChooseLoadListener loadListener = new EditHeaderChooseLoadListener(
					this);
			AssemblyDownloader.getInstance();
			AssemblyDownloader.getInstance().applyAssembly(
					this.getCommonResource(), this.getAssembly());
			ScreenMainResourceCenter local = new ScreenMainResourceCenter(this);
			local.applyResource(this, this.getCommonResource(), true);
			CustomAnimLayout canvas = new CustomAnimLayout(this);
			canvas.attach(this.getModulesManager());
			// Each completed call adds another canvas to chooseLayout; nothing here removes an
			// earlier one.
			this.chooseLayout.addView(canvas);
			this.stopProgress();
			this.downloadProgress.setVisibility(View.GONE);
			this.successLayout.setVisibility(View.VISIBLE);
			this.failLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final void onCancel() {
		Intent intent = new Intent();
		intent.setAction("com.fentalix.ss.editactivity_open_image_choice");
		intent.putExtra("what", "2");
		this.sendBroadcast(intent);
	}

	@Override
	public void onClick(View view) {
		if (view == downloadProgress) {
			this.loadSkin();
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		alive = true;
		this.setContentView(R.layout(this, "edit_choose_header"));
		loadView = (ImageView) this.findViewById(R.id(this,
				"edit_id_header_load"));
		chooseLayout = (RelativeLayout) this.findViewById(R.id(this,
				"edit_id_choose_header_layout"));
		successLayout = (RelativeLayout) this.findViewById(R.id(this,
				"edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) this.findViewById(R.id(this,
				"edit_id_bg_fail_layout"));
		downloadProgress = (TextView) this.findViewById(R.id(this,
				"edit_id_header_downloadpro"));
		downloadProgress.setOnClickListener(this);
		// loadSkin runs after super.onCreate and uses getCommonResource, getAssembly and
		// getModulesManager from the parent class.
		super.onCreate(savedInstanceState);
		this.loadSkin();
	}

	@Override
	protected void onDestroy() {
		// alive is a package-visible flag that turns false here, while the view fields are nulled
		// before the parent tears down.
		alive = false;
		downloadProgress = null;
		loadView = null;
		failLayout = null;
		successLayout = null;
		super.onDestroy();
	}
}
