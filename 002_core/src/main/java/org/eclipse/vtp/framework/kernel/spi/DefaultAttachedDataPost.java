/*
 * Collects name and value pairs and renders each one as a VoiceXML var whose expr is the value as
 * a single-quoted script string. The pairs come out in the order their names were first set, and
 * setting a name again replaces only its value.
 */
package org.eclipse.vtp.framework.kernel.spi;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.vtp.framework.api.AttachedDataPost;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** Attaches its names and values to the call as variables of the form. */
public class DefaultAttachedDataPost extends KernelPost implements AttachedDataPost
{
  private Map values = new LinkedHashMap();

  public void setValue(String name, String value)
  {
    values.put(name, value);
  }

  protected String getBody()
  {
    StringBuffer body = new StringBuffer();
    for (Iterator i = values.entrySet().iterator(); i.hasNext();)
    {
      Map.Entry entry = (Map.Entry) i.next();
      // Backslashes are doubled before quotes are escaped, so the backslash added before a quote
      // is not doubled again: it's becomes it\'s. A null value throws NullPointerException here.
      String value = ((String) entry.getValue()).replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "\\\\'");
      body.append("<var name=\"" + Dialog.escape((String) entry.getKey()) + "\" expr=\"'"
          + Dialog.escape(value) + "'\"/>");
    }
    return body.toString();
  }
}
