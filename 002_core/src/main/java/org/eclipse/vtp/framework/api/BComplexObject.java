package org.eclipse.vtp.framework.api;

import java.util.HashMap;
import java.util.Map;

/** A business object made of named fields. */
public class BComplexObject extends BObject
{
  private Map fields = new HashMap();

  public BComplexObject(BObjectType type, String name)
  {
    super(type, name);
  }

  /** A null field, of a type that has no business object, is left out. */
  public void addField(BObject field)
  {
    if (field != null)
    {
      fields.put(field.getName(), field);
    }
  }

  public BObject getField(String name)
  {
    return (BObject) fields.get(name);
  }
}
