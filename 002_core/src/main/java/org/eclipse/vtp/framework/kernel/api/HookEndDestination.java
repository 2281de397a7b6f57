package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.api.Accessibility;
import org.eclipse.vtp.framework.api.Conversation;

/** The end of a hook's modules, where the module that ran the hook goes on. */
public class HookEndDestination implements Destination
{
  public Accessibility getAccessability(Conversation conversation)
  {
    return Accessibility.NORMAL;
  }
}
