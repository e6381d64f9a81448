package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditSSTextTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** Theme 101 with a text module, opened for editing as EditActivity opens it. */
	private static CustomText openTheme(EditFixture fx, CustomTextAssembly assembly, String textModule) throws Exception {
		String zip = ResourcePaths.getZipPath(fx.resource, fx.context);
		Map<String, byte[]> files = new LinkedHashMap<>();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				in.transferTo(b);
				String s = b.toString(StandardCharsets.UTF_8);
				files.put(e.getName(), e.getName().endsWith("modules.xml")
						? s.replace("</sub>", textModule + "</sub>").getBytes(StandardCharsets.UTF_8) : b.toByteArray());
			}
		}
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			for (Map.Entry<String, byte[]> e : files.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue());
			}
		}
		return reload(fx, assembly);
	}

	private static CustomText reload(EditFixture fx, CustomTextAssembly assembly) throws Exception {
		CustomText text = (CustomText) assembly.getAssemblyParts().get(0);
		long loads = EditFixture.editorLoads();
		AssemblyDownloader.getInstance().load(fx.context, fx.resource);
		EditFixture.waitFor(() -> EditFixture.editorLoads() > loads);
		return text;
	}

	private static Intent intent(EditFixture fx, CustomTextAssembly assembly) {
		Intent intent = new Intent(fx.context, EditSSText.class); // as EditActivity.onItemClick, class "7"
		intent.putExtra("edit_assembly", assembly);
		intent.putExtra("commonresource_id", fx.resource.getResourceId());
		return intent;
	}

	@Test
	public void editsTextColourAndGlowAndReadsThemBack() throws Exception {
		EditFixture fx = new EditFixture("101");
		fx.resource.addAssembly(new CustomTextAssembly()); // as a theme with text_edit="1" lists it
		CustomTextAssembly assembly = (CustomTextAssembly) fx.assembly("7");
		CustomText text = openTheme(fx, assembly, "<text_edit id=\"t\" x=\"0\" y=\"700\" width=\"480\" height=\"60\" text=\"hello\""
				+ " color=\"#ff336699\" shadow=\"1\" s_radius=\"5\" s_color=\"#ff00ff00\"/>\n");
		assertEquals("hello", text.getShowText());

		EditSSText screen = Robolectric.buildActivity(EditSSText.class, intent(fx, assembly)).setup().get();
		assertEquals(0xff336699, screen.textColor);
		assertEquals(0xff00ff00, screen.shadowColor);
		assertEquals(5, screen.shadowSize);

		screen.findViewById(R.id(screen, "layout_body_head")).performClick();
		EditText edit = screen.mNormalTextView.findViewById(R.id(screen, "userdefind_edit_text_normal"));
		assertEquals("hello", edit.getText().toString());
		edit.setText("world");
		screen.mNormalTextView.findViewById(R.id(screen, "userdefind_edit_save")).performClick();
		String modules = new String(Files.readAllBytes(new File(ResourcePaths.getEditorDir(screen), "modules.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(modules, modules.contains("text=\"world\""));

		screen.textColor = 0xff112233; // as TextColorListener / ShadowColorListener set them
		screen.shadowColor = 0x80445566;
		((SeekBar) screen.findViewById(R.id(screen, "line_color_text_shadow_choice_line"))).setProgress(9);
		screen.findViewById(R.id(screen, "bottom_bt_right")).performClick();
		assertEquals(EditActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(new File(ResourcePaths.getDescriptionPath(fx.resource, screen)).exists());

		// the zip of this one save holds its colours, glow and text
		reload(fx, assembly);
		assertEquals("#ff112233", text.getTextColor());
		assertEquals("#80445566", text.getShadowColor());
		assertEquals(9, text.getShadowSize());
		assertEquals("world", text.getShowText());
		EditSSText again = Robolectric.buildActivity(EditSSText.class, intent(fx, assembly)).setup().get();
		assertEquals(0xff112233, again.textColor);
		assertEquals(0x80445566, again.shadowColor);
		assertEquals(9, again.shadowSize);
	}

	@Test
	public void themeWithoutTextModuleOpensWithDefaults() throws Exception {
		EditFixture fx = new EditFixture("101");
		fx.resource.addAssembly(new CustomTextAssembly()); // as a theme with text_edit="1" lists it
		CustomTextAssembly assembly = (CustomTextAssembly) fx.assembly("7");
		reload(fx, assembly);
		EditSSText screen = Robolectric.buildActivity(EditSSText.class, intent(fx, assembly)).setup().get();
		assertEquals(0xffffffff, screen.textColor);
		assertEquals(0xffffffff, screen.shadowColor);
		assertEquals(3, screen.shadowSize);
	}
}
