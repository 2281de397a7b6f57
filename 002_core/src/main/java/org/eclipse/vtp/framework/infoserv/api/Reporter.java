package org.eclipse.vtp.framework.infoserv.api;

import java.util.Properties;

/** Records the events of a call. */
public interface Reporter
{
  void report(String event, int severity, Properties properties);

  void report(String event, int severity);
}
