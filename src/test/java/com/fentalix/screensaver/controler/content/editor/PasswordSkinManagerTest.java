package com.fentalix.screensaver.controler.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fentalix.tool.Singletons;
import com.lf.mm.control.money.PushUtils;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PasswordSkinManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private final Context context = RuntimeEnvironment.getApplication();

	private static ScreenPasswordSkin skin() {
		String xml = "<theme><pattern support=\"true\" prompt_normal_text=\"a\" prompt_wrong_text=\"b\" prompt_text_color=\"#ffffffff\""
				+ " prompt_text_size=\"18\" btn_normal_bg=\"n.png\" btn_slide_bg=\"s.png\" line_normal_color=\"#ff00ff00\" line_wrong_color=\"#ffff0000\"/></theme>";
		return PushUtils.parseSkinConfig(new ScreenPasswordSkin(), new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), "/skin/");
	}

	/** The stored password form picks the skin strategy; "no password" falls back to the default (number). */
	@Test
	public void storedGroupChoosesStrategy() {
		SettingsStore.getInstance(context).putString("lock_password_group", "lock_password_nine");
		PasswordSkinManager manager = PasswordSkinManager.getInstance(context);
		manager.setSkin(skin());
		assertNotNull(manager.getNineConnectionLine());
		assertEquals("#ff00ff00", ((com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine) manager.getNineConnectionLine()).getLineNormalColor());

		manager.release();
		SettingsStore.getInstance(context).putString("lock_password_group", "lock_password_no");
		manager = PasswordSkinManager.getInstance(context);
		manager.setSkin(skin());
		assertNull(manager.getNineConnectionLine());
	}
}
