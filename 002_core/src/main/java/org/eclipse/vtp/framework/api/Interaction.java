package org.eclipse.vtp.framework.api;

/** An application's step, run on a conversation. */
public interface Interaction
{
  ExecutionResult execute(Conversation conversation);
}
