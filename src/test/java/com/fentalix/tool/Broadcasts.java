package com.fentalix.tool;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The broadcasts the app has sent so far, as a copy: app threads may still be sending, and the
 * recorded list is only safe to copy, not to walk.
 */
public final class Broadcasts {

	private Broadcasts() {
	}

	public static List<Intent> sent() {
		List<Intent> sent = new ArrayList<>(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents());
		sent.removeIf(i -> i == null);
		return sent;
	}
}
