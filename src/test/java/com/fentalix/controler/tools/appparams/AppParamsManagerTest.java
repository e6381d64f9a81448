package com.fentalix.controler.tools.appparams;

import static com.lf.mm.activity.content.TaskActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.LockServer;

/** The app's online parameters that are objects (/app/params.json), as AppParamsManager reads those of a key. */
@RunWith(RobolectricTestRunner.class)
public class AppParamsManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The parameters of the key as a new AppParamsManager loads them; null when none came. */
	private static AppParams load(String key) throws Exception {
		Singletons.reset(AppParamsManager.class);
		Object[] result = new Object[2];
		AppParamsManager.getInstance(RuntimeEnvironment.getApplication()).loadParams(params -> {
			result[0] = params;
			result[1] = Boolean.TRUE;
		}, key);
		waitFor(() -> result[1] != null);
		return (AppParams) result[0];
	}

	@Test
	public void objectsOfTheServerAreReadByTheirKey() throws Exception {
		LockServer server = TestServer.use();
		server.param("friend", Map.of("friend_income", Map.of("rate", "0.1", "text", "好友收益")));
		server.param("share", Map.of("weixin", Map.of("title", "锁屏")));
		assertEquals("0.1", load("friend").getData("friend_income").getString("rate"));
		assertEquals("锁屏", load("share").getData("weixin").getString("title"));
		// A name the object lacks gives null; a key that holds a string, or nothing, gives no parameters.
		assertNull(load("share").getData("qq"));
		server.param("gdt_kp", "1");
		assertNull(load("gdt_kp"));
		assertNull(load("none"));
	}
}
