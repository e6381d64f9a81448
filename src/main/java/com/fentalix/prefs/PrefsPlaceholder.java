/*
 * Empty final class with no members. PrefsStore holds one instance of it.
 */
package com.fentalix.prefs;

public final class PrefsPlaceholder {
}
