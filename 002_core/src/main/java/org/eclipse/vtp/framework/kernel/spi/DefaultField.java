package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.Field;
import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** A field that plays the prompt named by its dialog and listens with the dialog's grammar. */
public class DefaultField extends KernelRequest implements Field
{
  public DefaultField()
  {
    super("field");
  }

  protected String getBody()
  {
    return "<field name=\"" + Dialog.escape(getName()) + "\">" + prompt(Prompt.named(getName()))
        + grammar() + "</field>";
  }
}
