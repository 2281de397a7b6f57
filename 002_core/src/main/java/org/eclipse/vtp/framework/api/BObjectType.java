/*
 * Describes a business object type by name, with array and primitive flags; BDecimal, BNumber and
 * BString each pass array false and primitive true.
 */
package org.eclipse.vtp.framework.api;

/** The type of a business object. */
public class BObjectType
{
  private String name;

  private boolean array;

  private boolean primitive;

  public BObjectType(String name, boolean array, boolean primitive)
  {
    this.name = name;
    this.array = array;
    this.primitive = primitive;
  }

  public String getName()
  {
    return name;
  }
}
