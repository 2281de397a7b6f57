package org.eclipse.vtp.framework.api;

/** An array business object. */
public class BArray extends BObject
{
  public BArray(BObjectType type, String name)
  {
    super(type, name);
  }
}
