package com.lf.tools.log;

import java.util.ArrayList;

/**
 * Lazy singleton. The constructor puts "MyLogManager" first in tags, which getDefaultTag returns;
 * nothing shown removes it.
 */
public final class LogManager
{
  private static LogManager instance = null;
  private ArrayList tags = null;

  private LogManager()
  {
    new LogObserver(this);
    this.tags = new ArrayList();
    this.tags.add("MyLogManager");
    getDefaultTag();
    new LogCollector();
  }

  public static LogManager getInstance()
  {
    if (instance == null)
      instance = new LogManager();
    return instance;
  }

  private boolean isTagRegistered(String tag)
  {
    return this.tags.contains(tag);
  }

  public final void recordLog(String tag, String message)
  {
    if (tag != null)
      isTagRegistered(tag);
  }

  public final String getDefaultTag()
  {
    return (String)this.tags.get(0);
  }

  public final void recordEvent(String tag, String message)
  {
    if (tag != null)
      isTagRegistered(tag);
  }
}
