package org.eclipse.vtp.framework.api;

/** A named business object of a type. */
public abstract class BObject
{
  private BObjectType type;

  private String name;

  protected BObject(BObjectType type, String name)
  {
    this.type = type;
    this.name = name;
  }

  public BObjectType getType()
  {
    return type;
  }

  public String getName()
  {
    return name;
  }
}
