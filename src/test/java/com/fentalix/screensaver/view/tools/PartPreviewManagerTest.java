package com.fentalix.screensaver.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.tool.Singletons;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/** The password-skin previews that the key grids and the voice button draw, built from the installed skin. */
@RunWith(RobolectricTestRunner.class)
public class PartPreviewManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private final Context context = RuntimeEnvironment.getApplication();

	private void png(String name, int width) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(ResourcePaths.getPasswordSkinDir(context), name));
		Bitmap.createBitmap(width, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** An installed skin (theme.xml with its pictures) for the number pad, the pattern and the voice button. */
	private void skin() throws Exception {
		new File(ResourcePaths.getPasswordSkinDir(context)).mkdirs();
		StringBuilder keys = new StringBuilder();
		for (int i = 1; i < 11; i++) {
			keys.append(" btn_").append(i).append("_text=\"").append(i % 10).append("\" btn_").append(i).append("_bg=\"k.png\"");
		}
		String prompt = " support=\"true\" prompt_normal_text=\"a\" prompt_wrong_text=\"b\" prompt_text_color=\"#ffffffff\" prompt_text_size=\"18\"";
		FileWriter w = new FileWriter(ResourcePaths.getThemeXmlPath(context));
		w.write("<theme><password" + prompt + " btn_text_color=\"#ff112233\" btn_text_size=\"20\"" + keys + " input_1=\"u.png\" input_2=\"i.png\"/>"
				+ "<pattern" + prompt + " btn_normal_bg=\"k.png\" btn_slide_bg=\"k.png\" line_normal_color=\"#ff00ff00\" line_wrong_color=\"#ffff0000\"/>"
				+ "<speech" + prompt + " btn_normal_fg=\"k.png\" btn_pressed_fg=\"k.png\" btn_normal_bg=\"k.png\" btn_pressed_bg=\"k.png\""
				+ " wait=\"w.png\" btn_pressed_anim_1=\"a.png\" btn_pressed_anim_2=\"none.png\" photo=\"k.png\"/></theme>");
		w.close();
		png("k.png", 4);
		png("u.png", 5);
		png("i.png", 6);
		png("w.png", 7);
		png("a.png", 8);
	}

	@Test
	public void numberPatternAndVoicePreviewsTakeTheInstalledSkin() throws Exception {
		skin();
		SettingsStore.getInstance(context).putString("lock_password_group", "lock_password_number");
		PartPreviewManager number = PartPreviewManager.getInstance(context, 4);
		assertEquals(10, number.buttons.size());
		ResourceLoader zero = number.buttons.get(9);
		assertEquals("0", zero.getText());
		assertEquals(0xff112233, zero.getColor());
		assertEquals(20, zero.getSize());
		assertEquals(5, number.getItems().get(0).getFirstBitmap().getWidth());
		assertEquals(6, number.getItems().get(0).getSecondBitmap().getWidth());

		// The pattern preview: the line's normal and wrong colours.
		PartPreviewManager nine = PartPreviewManager.getInstance(context, 2);
		assertEquals(2, nine.getItems().size());
		assertEquals(0xff00ff00, nine.getItems().get(0).getColor());
		assertEquals(0xffff0000, nine.getItems().get(1).getColor());
		nine.onDestroy();

		// The voice button's preview: its waiting picture and press frames, a bundled frame for one the skin lacks.
		SettingsStore.getInstance(context).putString("lock_password_group", "lock_password_voice");
		PartPreviewManager voice = PartPreviewManager.getInstance(context, 8);
		assertEquals(2, voice.buttons.size());
		assertEquals(4, voice.buttons.get(1).getFirstBitmap().getWidth());
		assertEquals(3, voice.getItems().size());
		assertEquals(7, voice.getItems().get(1).getFirstBitmap().getWidth());
		assertEquals(8, voice.getItems().get(2).getFirstBitmap().getWidth());
		assertNotNull(voice.getItems().get(2).getSecondBitmap());
		assertEquals(300, voice.getItems().get(0).getPartBitmap().getWidth());
	}
}
