package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.tool.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The shared two-button dialog (BaseDialog) as the parts editor shows it when its theme fails to unpack. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityDialogTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void reloadUnpacksAgainAndCancelLeaves() throws Exception {
		EditFixture fx = new EditFixture("101");
		EditActivity edit = Robolectric.buildActivity(EditActivity.class,
				new Intent(fx.context, EditActivity.class).putExtra("edit_commonresource", fx.resource)).setup().get();
		EditFixture.waitFor(() -> edit.contentLayout.getVisibility() == View.VISIBLE);

		Dialog dialog = failed(edit);
		assertTrue(text(dialog.getWindow().getDecorView(), "加载失败，是否重新加载") != null);
		text(dialog.getWindow().getDecorView(), "重新加载").performClick();
		assertFalse(dialog.isShowing());
		assertEquals(View.VISIBLE, edit.loadingView.getVisibility());
		EditFixture.waitFor(() -> edit.contentLayout.getVisibility() == View.VISIBLE);

		dialog = failed(edit);
		text(dialog.getWindow().getDecorView(), "取消").performClick();
		assertFalse(dialog.isShowing());
		assertTrue(edit.isFinishing());
	}

	/** The broadcast that the unpacking sends on failure; returns the dialog it opened. */
	private static Dialog failed(EditActivity edit) {
		edit.sendBroadcast(new Intent("screen_deitor_error"));
		ShadowLooper.idleMainLooper();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static View text(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = text(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
