package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class I5SmokeTest {
	private void run(Class<? extends Activity> c, Intent i) {
		try {
			com.fentalix.tool.TestServer.use();
			if (i == null) i = new Intent(RuntimeEnvironment.getApplication(), c);
			i.setClass(RuntimeEnvironment.getApplication(), c);
			Robolectric.buildActivity(c, i).setup().get();
			ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
			System.out.println("SMOKE OK " + c.getSimpleName());
		} catch (Throwable t) {
			System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
			StackTraceElement[] st = t.getStackTrace();
			for (int k = 0; k < Math.min(8, st.length); k++) System.out.println("SMOKE   at " + st[k]);
			Throwable c2 = t.getCause();
			if (c2 != null) { System.out.println("SMOKE cause " + c2); for (int k = 0; k < Math.min(8, c2.getStackTrace().length); k++) System.out.println("SMOKE   at " + c2.getStackTrace()[k]); }
		}
	}
	@Test public void main() { run(MainActivity.class, null); }
	@Test public void lsclass() { Intent i = new Intent(); i.putExtra("comResourceName", "x"); i.putExtra("comResourceType", "1"); run(LSClassActivity.class, i); }
	@Test public void check() { run(CheckResource.class, null); }
	@Test public void search() { run(SearchResourceActivity.class, null); }
	@Test public void personal() { Intent i = new Intent(); i.putExtra("userId", "1"); run(PersonalActivity.class, i); }
	@Test public void settings() { run(SettingsActivity.class, null); }
	@Test public void pct() { run(PasswordChangeTypeActivity.class, null); }
	@Test public void lps() { run(LockPatternSetActivity.class, null); }
	@Test public void lps4() { run(LockPatternSet4DiyActivity.class, null); }
	@Test public void pn() { run(PasswordNumberActivity.class, null); }
	@Test public void pn4() { run(PasswordNumber4DiyActivity.class, null); }
	@Test public void ps() { run(PasswordSkinActivity.class, null); }
	@Test public void pt() { run(PasswordTypeActivity.class, null); }
	@Test public void edit() { run(EditActivity.class, null); }
	@Test public void help() { run(HelpProject.class, null); }
	@Test public void web() { Intent i = new Intent(); i.putExtra("title", "t"); i.putExtra("showUri", "http://127.0.0.1:1/"); run(com.fentalix.tool.view.LFWebActivity.class, i); }
	@Test public void smain() { Intent i = new Intent(); i.putExtra("goToClass", MainActivity.class.getName()); run(ScreenMainActivity.class, i); }
	@Test public void apprec() { run(com.fentalix.tool.view.AppRecommend.class, null); }
	@Test public void dawid() { run(com.fentalix.tool.view.DaWidgetActivity.class, null); }
	@Test public void tt() { Intent i = new Intent(); i.putExtra("package_name", "p"); i.putExtra("ad_id", "1"); run(com.fentalix.tool.view.TTPlayerActivity.class, i); }
	@Test public void homes() { run(SettingsHomesActivity.class, null); }
	@Test public void local() { run(LocalActivity.class, null); }
}
