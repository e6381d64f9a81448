package com.velnemex.remind.message.push;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Push entries waiting to be shown on the lock screen: pendingEntry in the message bubble,
 * pendingSpecialEntry in the tool bar. The receivers take them and set them back to null.
 */
public final class PushMessageHolder {
	public static Entry pendingEntry;
	public static Entry pendingSpecialEntry;
}
