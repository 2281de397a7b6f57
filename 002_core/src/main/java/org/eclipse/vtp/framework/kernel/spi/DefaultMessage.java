package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.Message;
import org.eclipse.vtp.framework.api.Prompt;

/** A message that plays the prompt named by its dialog. */
public class DefaultMessage extends KernelPost implements Message
{
  protected String getBody()
  {
    return "<block>" + prompt(Prompt.named(getName())) + "</block>";
  }
}
