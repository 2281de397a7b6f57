package org.eclipse.vtp.framework.api;

/** A Decimal business object. */
public class BDecimal extends BObject
{
  public BDecimal(String name)
  {
    super(new BObjectType("Decimal", false, true), name);
  }
}
