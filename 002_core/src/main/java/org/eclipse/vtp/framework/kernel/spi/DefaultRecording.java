package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.Prompt;
import org.eclipse.vtp.framework.api.Recording;
import org.eclipse.vtp.framework.widgets.vxml.Dialog;

/** A recording that plays the prompt named by its dialog and records the caller. */
public class DefaultRecording extends KernelRequest implements Recording
{
  public DefaultRecording()
  {
    super("recording");
  }

  protected String getBody()
  {
    return "<record name=\"" + Dialog.escape(getName()) + "\">" + prompt(Prompt.named(getName()))
        + "</record>";
  }
}
