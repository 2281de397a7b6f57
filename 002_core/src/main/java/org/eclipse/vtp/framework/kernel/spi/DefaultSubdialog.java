/*
 * Renders a VoiceXML subdialog element named after the request and pointing at the URI given by
 * setURI; as a request, its form then submits that name back.
 */
package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.SubdialogRequest;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** A call into the VoiceXML dialog at a URI. */
public class DefaultSubdialog extends KernelRequest implements SubdialogRequest
{
  private String uri;

  public DefaultSubdialog()
  {
    super("subdialog");
  }

  public void setURI(String uri)
  {
    this.uri = uri;
  }

  protected String getBody()
  {
    return "<subdialog name=\"" + Dialog.escape(getName()) + "\" src=\"" + Dialog.escape(uri)
        + "\"/>";
  }
}
