/*
 * Turns a two-level attribute map into a list of EditBean editors. Each top-level key becomes one
 * bean whose id is that key and whose editor type comes from a fixed key table, and the nested map
 * under that key supplies the bean's name, value and extras. Because the input is a HashMap, the
 * list follows hash iteration order, not any source order.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.util.Log;

import com.fentalix.screensaver.view.content.custom.bean.EditBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class EditorBeanFactory
{
  /**
   * Every nested value read here is cast to String, the log line included, so a non-String value
   * throws ClassCastException. Keys other than attribute_name, attribute_limit and the bean's type
   * key go into extras, so the key matching the id becomes both the value and an extra.
   */
  private void fillBean(EditBean bean, HashMap attributes)
  {
    Iterator iterator = attributes.keySet().iterator();
    while (iterator.hasNext())
    {
      String key = (String)iterator.next();
      if (key.equals(bean.getId()))
        bean.setValue((String)attributes.get(key));
      if (key.equals("attribute_name"))
        bean.setName((String)attributes.get(key));
      if (key.equals("attribute_limit"))
        attributes.get(key);
      Log.d("EditorBeanCreateTool", "fillCondition--->" + key);
      if ((!key.equals("attribute_name")) && (!key.equals("attribute_limit")) && (!key.equals(bean.getTypeKey())))
      {
        bean.getExtras().put(key, attributes.get(key));
        Log.d("EditorBeanCreateTool", "put le key-->" + key + "value--->" + (String)attributes.get(key));
      }
    }
  }

  /**
   * Example: "s_radius" mapped to {"attribute_name":"Radius","s_radius":"8"} yields a bean with id
   * s_radius, type size, name Radius and value 8. A key missing from the table keeps the bean's
   * default type.
   */
  public final ArrayList createEditors(HashMap attributes)
  {
    ArrayList list = new ArrayList();
    Iterator iterator = attributes.keySet().iterator();
    while (iterator.hasNext())
    {
      EditBean bean = new EditBean();
      String key = (String)iterator.next();
      Log.d("EditorBeanCreateTool", "createEditor--属性值--> " + key);
      bean.setId(key);
      if (key.equals("text"))
        bean.setType("text");
      if (key.equals("text_image_color"))
        bean.setType("color");
      if (key.equals("fonts"))
        bean.setType("fonts");
      if (key.equals("text_size"))
        bean.setType("size");
      if (key.equals("s_radius"))
        bean.setType("size");
      if (key.equals("color_s"))
        bean.setType("color");
      if (key.equals("memorial_day"))
        bean.setType("date");
      if (key.equals("album"))
        bean.setType("photo");
      if (key.equals("nine_lock"))
        bean.setType("nine_lock");
      if (key.equals("password_lock"))
        bean.setType("password_lock");
      if (key.equals("unlock_music"))
        bean.setType("ring");
      if (key.equals("alpha"))
        bean.setType("color_alpha");
      fillBean(bean, (HashMap)attributes.get(key));
      list.add(bean);
    }
    return list;
  }
}
