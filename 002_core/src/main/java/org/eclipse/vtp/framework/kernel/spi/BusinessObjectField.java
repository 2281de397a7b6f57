/*
 * Describes one field of a business object type: its name, its type name, whether it is an array,
 * and an initial value given as a string.
 */
package org.eclipse.vtp.framework.kernel.spi;

/** A field of a business object type. */
public class BusinessObjectField
{
  private String name;

  private String type;

  private boolean array;

  private String initialValue;

  public BusinessObjectField(String name, String type, boolean array, String initialValue)
  {
    this.name = name;
    this.type = type;
    this.array = array;
    this.initialValue = initialValue;
  }

  public String getName()
  {
    return name;
  }

  public String getType()
  {
    return type;
  }

  public boolean isArray()
  {
    return array;
  }
}
