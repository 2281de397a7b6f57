package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.AttachedDataRequest;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** Submits the data attached to the call under its name. */
public class DefaultAttachedDataRequest extends KernelRequest implements AttachedDataRequest
{
  public DefaultAttachedDataRequest()
  {
    super("attachedData");
  }

  protected String getBody()
  {
    return "<var name=\"" + Dialog.escape(getName()) + "\" expr=\"session.connection.aai\"/>";
  }
}
