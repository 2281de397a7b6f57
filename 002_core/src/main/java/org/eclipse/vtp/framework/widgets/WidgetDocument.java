package org.eclipse.vtp.framework.widgets;

/** A document that is sent to the voice browser. */
public interface WidgetDocument
{
  String toXML();
}
