package org.eclipse.vtp.framework.kernel.spi;

import org.w3c.dom.Element;

/** The data type of a business object field. */
public class FieldType
{
  public static final FieldType STRING = new FieldType("String", false);

  private String typeName;

  private boolean array;

  public FieldType(String typeName, boolean array)
  {
    this.typeName = typeName;
    this.array = array;
  }

  /** Reads an element such as <code>&lt;data-type type="Number" array="true"/&gt;</code>. */
  public static FieldType load(Element element)
  {
    return new FieldType(element.getAttribute("type"), "true".equals(element.getAttribute("array")));
  }

  public String getTypeName()
  {
    return typeName;
  }

  public boolean isArray()
  {
    return array;
  }
}
