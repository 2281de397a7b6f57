/*
 * Holds one module of an application: its id, its name, its interaction and its definition
 * document. It also keeps three lookups, filled after construction, that say where each result,
 * the timeout and each hook lead. Settings and configuration start empty and are handed out as the
 * live objects, so callers fill them in place.
 */
package org.eclipse.vtp.framework.kernel.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.eclipse.vtp.framework.api.Interaction;
import org.eclipse.vtp.framework.kernel.api.Destination;
import org.eclipse.vtp.framework.kernel.api.Module;
import org.eclipse.vtp.framework.kernel.api.ModuleDestination;
import org.w3c.dom.Document;

/** A module built from its definition document, with its destinations set by the application. */
public class DefaultModule implements Module
{
  private String id;

  private String name;

  private Interaction instance;

  private Document definition;

  private Map settings = new HashMap();

  private Properties configuration = new Properties();

  private Map endPoints = new HashMap();

  private Map hooks = new HashMap();

  private Destination timeoutDestination;

  public DefaultModule(String id, String name, Interaction instance, Document definition)
  {
    this.id = id;
    this.name = name;
    this.instance = instance;
    this.definition = definition;
  }

  public String getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public Interaction getInstance()
  {
    return instance;
  }

  public Document getDefinition()
  {
    return definition;
  }

  public Map getSettings()
  {
    return settings;
  }

  public Properties getConfiguration()
  {
    return configuration;
  }

  /**
   * A later call with the same result name replaces the earlier destination.
   */
  public void setEndPointDestination(String resultName, Destination destination)
  {
    endPoints.put(resultName, destination);
  }

  /**
   * Yields null for a result name that was never set.
   */
  public Destination getEndPointDestination(String resultName)
  {
    return (Destination) endPoints.get(resultName);
  }

  public void setTimeoutDestination(Destination timeoutDestination)
  {
    this.timeoutDestination = timeoutDestination;
  }

  /**
   * Null until setTimeoutDestination is called.
   */
  public Destination getTimeoutDestination()
  {
    return timeoutDestination;
  }

  public void setHookDestination(String hookName, ModuleDestination destination)
  {
    hooks.put(hookName, destination);
  }

  /**
   * Null for a hook name that was never set; hooks lead only to module destinations, never to
   * transfers or hook ends.
   */
  public ModuleDestination getHookDestination(String hookName)
  {
    return (ModuleDestination) hooks.get(hookName);
  }
}
