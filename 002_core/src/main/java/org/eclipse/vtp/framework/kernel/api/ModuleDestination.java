/*
 * Wraps a module as a place a call can go, such as the value DefaultModule keeps for each hook
 * name.
 */
package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.api.Accessibility;
import org.eclipse.vtp.framework.api.Conversation;

/** A destination that runs a module. */
public class ModuleDestination implements Destination
{
  private Module module;

  public ModuleDestination(Module module)
  {
    this.module = module;
  }

  public Module getModule()
  {
    return module;
  }

  /**
   * Always NORMAL, whatever the conversation.
   */
  public Accessibility getAccessability(Conversation conversation)
  {
    return Accessibility.NORMAL;
  }
}
