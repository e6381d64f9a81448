package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.tool.TestServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import server.LockServer;

/**
 * A theme of the replacement server downloaded the way the app downloads one, then opened for
 * editing as EditActivity opens it (AssemblyDownloader.load), and the intents EditActivity builds.
 */
public final class EditFixture {

	public final Context context = RuntimeEnvironment.getApplication();
	public final LockServer server;
	public final CommonResource resource;

	public EditFixture(String themeId) throws Exception {
		server = TestServer.use();
		CommonResource r = new CommonResource(themeId);
		r.setResourceTitle("theme " + themeId);
		r.setResource(server.url() + "/res/" + themeId + "/" + themeId + ".zip");
		r.setResourcePath(ResourcePaths.getZipPath(r, context));
		r.setAssemblys(new ArrayList());
		r.addAssembly(local(new BgResource(), "1"));
		r.addAssembly(local(new BgResource(), "2"));
		r.addAssembly(local(new ScreenWallpaper(), "3"));
		r.addAssembly(local(new ScreenPasswordSkin(), "4"));
		r.addAssembly(local(new ScreenSound(), "5"));
		ScreenSaverManager.getInstance(context).addResource(r);
		waitFor(() -> ScreenSaverManager.getInstance(context).getResourceById(themeId) != null);
		resource = ScreenSaverManager.getInstance(context).getResourceById(themeId);
		new File(ResourcePaths.getEditorDir(context)).delete();
		AssemblyDownloader.getInstance().load(context, resource);
		waitFor(() -> new File(ResourcePaths.getEditorDir(context), "modules.xml").exists());
	}

	private static ScreenAssembly local(ScreenAssembly assembly, String classId) {
		assembly.setClassId(classId);
		assembly.setId("local");
		return assembly;
	}

	/** The resource's assembly of this class, as EditActivity lists it. */
	public ScreenAssembly assembly(String classId) {
		for (Object o : resource.getAssemblys()) {
			if (((ScreenAssembly) o).getClassId().equals(classId)) {
				return (ScreenAssembly) o;
			}
		}
		return null;
	}

	/** The list screen's intent as EditActivity.onItemClick builds it. */
	public Intent listIntent(Class<? extends Activity> screen, String classId) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("edit_assembly", assembly(classId));
		intent.putExtra("edit_commonresource", resource);
		return intent;
	}

	/** A choose screen's intent as the list screens' openItem build it. */
	public Intent chooseIntent(Class<? extends Activity> screen, ScreenAssembly item) {
		Intent intent = new Intent(context, screen);
		intent.putExtra("whichId", item.getId());
		intent.putExtra("whichType", item.getClassId());
		intent.putExtra("resourceid", resource.getResourceId());
		return intent;
	}

	/** Runs the main looper until the condition holds, for at most a few seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}
}
