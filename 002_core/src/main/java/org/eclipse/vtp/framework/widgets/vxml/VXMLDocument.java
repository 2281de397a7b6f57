/*
 * Builds a VoiceXML 2.1 page as text: forms passed to addDialog are kept in insertion order, and
 * each form's own markup is appended between the XML declaration and the closing vxml tag.
 */
package org.eclipse.vtp.framework.widgets.vxml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.vtp.framework.widgets.WidgetDocument;

/** A VoiceXML 2.1 document made of forms. */
public class VXMLDocument implements WidgetDocument
{
  private List dialogs = new ArrayList();

  public void addDialog(Dialog dialog)
  {
    dialogs.add(dialog);
  }

  public String toXML()
  {
    StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
        + "<vxml version=\"2.1\" xmlns=\"http://www.w3.org/2001/vxml\">");
    // With no dialogs added, the result is only the declaration and an empty vxml element.
    for (Iterator i = dialogs.iterator(); i.hasNext();)
    {
      buf.append(((Dialog) i.next()).toXML());
    }
    return buf.append("</vxml>").toString();
  }
}
