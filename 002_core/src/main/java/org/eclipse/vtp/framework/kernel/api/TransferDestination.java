/*
 * Carries the number or address a call is transferred to; GenericVoicePlatform.buildDocument turns
 * it into a transfer dialog with this value, escaped, as the dest.
 */
package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.api.Accessibility;
import org.eclipse.vtp.framework.api.Conversation;

/** A destination that transfers the call to another number or address. */
public class TransferDestination implements Destination
{
  private String destination;

  private Conversation conversation;

  public TransferDestination(String destination)
  {
    this.destination = destination;
  }

  public String getDestination()
  {
    return destination;
  }

  public void setConversation(Conversation conversation)
  {
    this.conversation = conversation;
  }

  /**
   * Always NORMAL, whatever conversation is passed in.
   */
  public Accessibility getAccessability(Conversation conversation)
  {
    return Accessibility.NORMAL;
  }
}
