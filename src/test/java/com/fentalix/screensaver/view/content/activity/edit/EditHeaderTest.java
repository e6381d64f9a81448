package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.Singletons;
import com.lf.mm.control.money.PushUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditHeaderTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void croppedPhotoIsPreviewedAndSaved() throws Exception {
		EditFixture fx = new EditFixture("101");
		Intent open = new Intent(fx.context, EditActivity.class).putExtra("edit_commonresource", fx.resource);
		EditActivity hub = Robolectric.buildActivity(EditActivity.class, open).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(hub);

		// the gallery's answer goes to the crop screen, which writes the head image
		shadow.callOnActivityResult(21, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(22, crop.requestCode);
		File head = new File(PushUtils.getHeadPath(fx.context));
		assertEquals(Uri.fromFile(head), crop.intent.getParcelableExtra("output"));
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(head)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		shadow.callOnActivityResult(22, Activity.RESULT_OK, new Intent());
		Intent choose = shadow.getNextStartedActivity();
		assertEquals(EditHeaderChooseActivity.class.getName(), choose.getComponent().getClassName());
		EditHeaderChooseActivity screen = Robolectric.buildActivity(EditHeaderChooseActivity.class, choose).setup().get();
		assertEquals(head.getPath(), AssemblyDownloader.getInstance().getAssembly("2").getResourcePath());
		assertTrue(((ViewGroup) screen.getExtraView()).getChildCount() > 0); // the live preview

		File zip = new File(ResourcePaths.getZipPath(fx.resource, fx.context));
		zip.delete();
		screen.getEditButton().performClick();
		assertEquals("myself", DataCache.getInstance().getData("2"));
		EditFixture.waitFor(screen::isFinishing);
		assertTrue(zip.length() > 0);
		assertTrue(new File(ResourcePaths.getSmallImagePath(fx.resource, fx.context)).length() > 0);
		assertTrue(fx.resource.isDiyScreen());
	}
}
