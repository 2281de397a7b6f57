package org.eclipse.vtp.framework.kernel.api;

import java.util.Map;
import java.util.Properties;

import org.eclipse.vtp.framework.api.Interaction;

/** An application's module: an interaction and where each of its results leads. */
public interface Module
{
  String getId();

  String getName();

  Interaction getInstance();

  Destination getEndPointDestination(String resultName);

  Destination getTimeoutDestination();

  ModuleDestination getHookDestination(String hookName);

  Map getSettings();

  Properties getConfiguration();
}
