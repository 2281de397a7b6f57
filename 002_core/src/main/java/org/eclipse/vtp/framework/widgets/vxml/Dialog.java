package org.eclipse.vtp.framework.widgets.vxml;

/** A VoiceXML form with the given id and body. */
public class Dialog
{
  private String id;

  private String body;

  public Dialog(String id, String body)
  {
    this.id = id;
    this.body = body;
  }

  public String toXML()
  {
    return "<form" + (id == null ? "" : " id=\"" + escape(id) + "\"") + ">" + body + "</form>";
  }

  /** Escapes a value for an XML attribute. */
  public static String escape(String value)
  {
    return value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
        .replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
  }
}
