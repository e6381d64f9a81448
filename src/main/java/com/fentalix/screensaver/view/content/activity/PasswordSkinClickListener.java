/*
 * One click listener shared by three PasswordSkinActivity views, chosen by identity: the footer
 * fail view retries the next page, back closes, and complete downloads and applies the skin; other
 * views are ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.view.View;

final class PasswordSkinClickListener
	implements android.view.View.OnClickListener
{

	private PasswordSkinActivity activity;

	PasswordSkinClickListener(PasswordSkinActivity passwordSkinActivity)
	{
		activity = passwordSkinActivity;
	}

	@Override
	public final void onClick(View view)
	{
		if (view == activity.footerFailView)
			activity.loadNextPage();
		else
		if (view == activity.backButton)
			activity.finish();
		else
		if (view == activity.completeButton)
			activity.downLoadAndSetSkin();
	}
}
