package org.eclipse.vtp.framework.kernel.api;

import java.util.HashMap;

/** The values of one call, by name. */
public class CallContext extends HashMap
{
  public Object getValue(String name)
  {
    return get(name);
  }

  public void setValue(String name, Object value)
  {
    put(name, value);
  }
}
