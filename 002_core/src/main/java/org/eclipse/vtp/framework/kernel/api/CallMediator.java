package org.eclipse.vtp.framework.kernel.api;

import java.util.Map;

import org.eclipse.vtp.framework.widgets.WidgetDocument;

/** Runs one call: hands out its documents and takes the voice browser's answers. */
public interface CallMediator
{
  WidgetDocument getNextDocument(int waitTimeInSeconds);

  void postResponse(Map responseData);

  void postNoInput();

  void postNoMatch();

  void postException(RuntimeException exception);

  void registerLifeCycleListener(ConversationLifeCycleListener listener);

  CallContext getCallContext();
}
