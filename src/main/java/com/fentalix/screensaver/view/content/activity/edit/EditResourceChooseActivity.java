/*
 * Base for screens that preview a chosen screen assembly and then either accept it for editing or
 * cancel. The screen resource id and the assembly's type and id come from the launching intent's
 * extras or, after recreation, from the saved bundle; getCommonResource and getAssembly look up
 * their objects with these ids on each call. Subclasses supply the progress image, the edit and
 * back buttons and the cancel action, and onCreate wires both buttons to onClick. Accepting
 * records an event through DataCollector, stores the assembly's class id and id in DataCache,
 * starts a save thread and returns to EditActivity.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.saver.SaverManager;
import com.fentalix.tool.R;
import com.fentalix.view.tools.anim.AnimationContainer;

/**
 * Base: edit choose activity, loading progressbar and edit button.
 */
public abstract class EditResourceChooseActivity extends Activity implements View.OnClickListener {
	private String commonScreenId;
	private String assemblyId;
	private String assemblyType;
	/**
	 * Set by startProgress and cleared by stopProgress; subclasses read it through isAnimating.
	 */
	private boolean animating;
	private AnimationContainer modulesManager;

	/**
	 * Draws the view's drawing cache into an RGB_565 bitmap scaled to 60% of the screen size.
	 */
	static Bitmap captureView(final EditResourceChooseActivity activity, final View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		final Bitmap drawingCache = view.getDrawingCache();
		final int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		final int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// The target is 60% of the display in each direction, for example 1080x1920 gives
		// 648x1152; RGB_565 keeps no alpha channel.
		final Bitmap bitmap = Bitmap.createBitmap((int) (width * 0.6), (int) (height * 0.6), Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		final Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// If the view has no drawing cache, the bitmap comes back without anything drawn on it.
		if (drawingCache != null) {
			canvas.drawBitmap(drawingCache, new Rect(0, 0, drawingCache.getWidth(), drawingCache.getHeight()),
					new RectF(0.0F, 0.0F, width * 0.6F, height * 0.6F), paint);
		}
		view.destroyDrawingCache();
		return bitmap;
	}

	protected abstract ImageView getProgressView();
	protected abstract View getEditButton();
	protected abstract View getBackButton();
	/**
	 * Optional hook that returns null unless a subclass overrides it.
	 */
	protected View getExtraView(){
		return null; 
	}
	protected abstract boolean canEdit();
	protected abstract void onCancel();

	/**
	 * Call stopProgress afterwards to hide the image and clear the animating flag again.
	 */
	protected final void startProgress() {
		animating = true;
		getProgressView().setVisibility(View.VISIBLE);
		getProgressView().getViewTreeObserver().addOnPreDrawListener(new EditAnimStarter(this));
	}

	/**
	 * Built on the first call: the editor resource directory is registered with the bitmap cache
	 * before the manager refreshes its modules from it, and the same instance is returned on every
	 * later call.
	 */
	public AnimationContainer getModulesManager() {
		if (modulesManager == null) {
			modulesManager = new SaverManager(this);
			final String resourcePath = ResourcePaths.getEditorDir(this);
			BitmapCache.getInstance().addCache(resourcePath);
			modulesManager.refreshModules(resourcePath);
		}
		return modulesManager;
	}

	protected final void stopProgress() {
		// The progress view's background must be an AnimationDrawable for this cast.
		final AnimationDrawable progress = (AnimationDrawable) this.getProgressView().getBackground();
		progress.stop();
		this.getProgressView().setVisibility(View.GONE);
		animating = false;
	}

	protected final CommonResource getCommonResource() {
		// Looked up by the stored id on every call rather than kept in a field.
		return ScreenSaverManager.getInstance(this).getResourceById(commonScreenId);
	}

	protected final boolean isAnimating() {
		return animating;
	}

	protected final ScreenAssembly getAssembly() {
		return AssemblyDownloader.getInstance().getAssembly(assemblyType, assemblyId);
	}

	@Override
	public void onClick(final View v) {
		if (this.getEditButton() == v) {
						final String EVENT_ID = this.getResources().getString(R.string(this, "module_edit"));
						final String LABEL_BEFORE = this.getResources().getString(R.string(this, "module_editscreen_process"));
						final String LABEL_AFTER = this.getResources().getString(R.string(this, "module_edit_done"));
						DataCollector.getInstance(this).recordEvent(EVENT_ID, LABEL_BEFORE, LABEL_AFTER);
						DataCache.getInstance().putData(this.getAssembly().getClassId(), this.getAssembly().getId());
						// The save thread is started and EditActivity is launched right away
						// without waiting for the thread. CLEAR_TOP with SINGLE_TOP brings an
						// existing EditActivity in the task forward and finishes the activities
						// above it, this one included.
						new EditResourceSaveThread(this).start();
			
			final Intent mainIntent = new Intent(this, EditActivity.class);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			this.startActivity(mainIntent);
		} else if (this.getBackButton() == v) {
			// The subclass's cancel hook runs before the activity finishes.
			this.onCancel();
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InforCenter.getInstance(this);
		// Saved state takes priority over the intent, because the intent extras are read only on a
		// fresh start.
		if (savedInstanceState != null) {
			ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
			AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
			commonScreenId = savedInstanceState.getString("commonScreenId");
			assemblyType = savedInstanceState.getString("assemblyType");
			assemblyId = savedInstanceState.getString("assemblyId");
		} else {
			commonScreenId = this.getIntent().getStringExtra("resourceid");
			assemblyId = this.getIntent().getStringExtra("whichId");
			assemblyType = this.getIntent().getStringExtra("whichType");
		}
		// Subclasses must return non-null buttons here, after the superclass onCreate; both
		// buttons feed the shared onClick.
		this.getEditButton().setOnClickListener(this);
		this.getBackButton().setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// These keys match the ones onCreate reads back.
		outState.putString("commonScreenId", commonScreenId);
		outState.putString("assemblyType", assemblyType);
		outState.putString("assemblyId", assemblyId);
		AssemblyTypeXmlParser.getInstance(this).saveState(outState);
		ResourceStateSaver.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}
}
