package org.eclipse.vtp.framework.api;

import java.util.Map;

/** Something the conversation asks of the caller. */
public interface Request
{
  /** The response that completed this request, or null. */
  Map getResponseData();
}
