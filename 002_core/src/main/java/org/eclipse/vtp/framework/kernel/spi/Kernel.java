package org.eclipse.vtp.framework.kernel.spi;

import org.eclipse.vtp.framework.api.Conversation;

/** The kernel's side of a conversation, which interactions use to post and request. */
public interface Kernel extends Conversation
{
  Class loadClass(String className) throws ClassNotFoundException;

  PromptSolver getPromptSolver();

  GrammarSolver getGrammarSolver();

  MediaRenderer getMediaRenderer();

  void postInformation(KernelPost post);

  boolean requestInformation(KernelRequest request);
}
