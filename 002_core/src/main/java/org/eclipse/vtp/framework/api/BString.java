package org.eclipse.vtp.framework.api;

/** A String business object. */
public class BString extends BObject
{
  public BString(String name)
  {
    super(new BObjectType("String", false, true), name);
  }
}
