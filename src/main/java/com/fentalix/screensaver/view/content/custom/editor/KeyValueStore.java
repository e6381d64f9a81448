/*
 * Process-wide store, created lazily on the first getInstance, that keeps two maps keyed by
 * string: boolean flags and string values.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import java.util.HashMap;

public final class KeyValueStore
{
  private static KeyValueStore instance;
  private HashMap flags = new HashMap();
  private HashMap values = new HashMap();

  private KeyValueStore()
  {
  }

  public static KeyValueStore getInstance()
  {
    if (instance == null)
      instance = new KeyValueStore();
    return instance;
  }

  public final void setFlag(String key)
  {
    this.flags.put(key, Boolean.valueOf(true));
  }

  public final void setValue(String key, String value)
  {
    this.values.put(key, value);
  }

  public final void clear()
  {
    this.flags.clear();
    this.values.clear();
  }

  public final void removeFlag(String key)
  {
    this.flags.remove(key);
  }

  public final boolean hasFlag(String key)
  {
    // An absent key reads as false; setFlag only ever stores true, so removeFlag or clear is the
    // way to turn a flag off.
    return (this.flags.get(key) != null) && (((Boolean)this.flags.get(key)).booleanValue());
  }

  public final String getValue(String key)
  {
    return (String)this.values.get(key);
  }
}
