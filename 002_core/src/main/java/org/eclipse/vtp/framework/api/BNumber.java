package org.eclipse.vtp.framework.api;

/** A Number business object. */
public class BNumber extends BObject
{
  public BNumber(String name)
  {
    super(new BObjectType("Number", false, true), name);
  }
}
