package com.lf.tools.share;

import org.junit.Rule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.PopupWindow;

import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.view.saver.help.ShareActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** Sharing to WeChat, Moments and QZone by the share view and the share popup. */
@RunWith(RobolectricTestRunner.class)
public class ShareParamsTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		Singletons.reset(ShareManager.class, ScreenSaverController.class);
	}

	private Intent nextStarted() {
		return Shadows.shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void theUnlockSuccessScreenSharesItsLinkToWeChat() {
		// As HelpScreenManager.onUnlockSuccess starts it.
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(app.getPackageName(), ShareActivity.class.getName()));
		intent.putExtra("share_switcher", 3);
		intent.putExtra("share_switcher_word", "我解开了");
		ArrayList<String> words = new ArrayList<String>();
		words.add("用时3分钟");
		words.add("解锁成功");
		intent.putStringArrayListExtra("show_word", words);
		Activity a = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

		a.findViewById(R.id(a, "base_share_imagebutton_wechat")).performClick();
		Intent sent = nextStarted();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
		assertEquals(ScreenSaverController.getInstance(app).getShareUrl(), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("weixin" + a.getString(R.string(a, "base_share_result_success")), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePopupSendsItsImageToMomentsAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ShareParams sp = new ShareParams();
		sp.setText("http://screen.example/share.html?id=7");
		sp.setImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		ShareCallback callback = new ShareCallback() {
		};
		ShareParams.share(a, sp, callback);
		PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertSame(callback, ((SharePanel) popup.getContentView()).callback);

		popup.getContentView().findViewById(R.id(a, "base_share_imagebutton_circle")).performClick();
		Intent sent = nextStarted();
		assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), sent.getComponent());
		assertEquals("image/*", sent.getType());
		assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
		assertEquals("weixin_circle" + a.getString(R.string(a, "base_share_result_success")), ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
	}

	@Test
	public void momentsWithoutAnImageAndQZoneWithoutItsAppSendNothing() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ShareParams sp = new ShareParams();
		sp.setText("http://screen.example");
		ShareParams.share(a, sp, null);
		PopupWindow popup = Shadows.shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id(a, "base_share_imagebutton_circle")).performClick();
		popup.getContentView().findViewById(R.id(a, "base_share_imagebutton_qzone")).performClick();
		ShadowLooper.idleMainLooper();
		assertNull(nextStarted());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
	}
}
