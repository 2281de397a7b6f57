/*
 * Names a business object type and keeps its fields in the order they were added; getFields
 * returns the list itself, so changes made to it change the definition.
 */
package org.eclipse.vtp.framework.kernel.spi;

import java.util.ArrayList;
import java.util.List;

/** The fields that make up a business object type. */
public class BusinessObjectDefinition
{
  private String type;

  private List fields = new ArrayList();

  public BusinessObjectDefinition(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void addField(BusinessObjectField field)
  {
    fields.add(field);
  }

  public List getFields()
  {
    return fields;
  }
}
