package org.eclipse.vtp.framework.kernel.api;

import org.eclipse.vtp.framework.api.Accessibility;
import org.eclipse.vtp.framework.api.Conversation;

/** Where a call goes next. */
public interface Destination
{
  Accessibility getAccessability(Conversation conversation);
}
