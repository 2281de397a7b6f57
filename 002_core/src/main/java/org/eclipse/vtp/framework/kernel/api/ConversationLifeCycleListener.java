package org.eclipse.vtp.framework.kernel.api;

/** Told when a call's conversation has ended. */
public interface ConversationLifeCycleListener
{
  void conversationEnded(String callId);
}
