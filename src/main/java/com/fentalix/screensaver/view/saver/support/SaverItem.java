/*
 * Mutable holder for a string key, a string value and an arbitrary data object; every field starts
 * null and is set and read through plain accessors with no checks.
 */
package com.fentalix.screensaver.view.saver.support;

public final class SaverItem
{
  private String key;
  private Object data;
  private String value;
  
  public final String getKey()
  {
    return this.key;
  }
  
  public final void setData(Object data)
  {
    this.data = data;
  }
  
  public final void setKey(String key)
  {
    this.key = key;
  }
  
  public final String getValue()
  {
    return this.value;
  }
  
  public final void setValue(String value)
  {
    this.value = value;
  }
  
  public final Object getData()
  {
    return this.data;
  }
}
