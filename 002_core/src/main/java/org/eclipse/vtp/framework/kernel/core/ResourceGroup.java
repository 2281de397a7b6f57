package org.eclipse.vtp.framework.kernel.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A folder of an application's bundle on disk. */
public class ResourceGroup
{
  private File folder;

  public ResourceGroup(File folder)
  {
    this.folder = folder;
  }

  /** A ResourceGroup for a folder, a Resource for a file, or null when nothing is there. */
  public Object getResourceItem(String path)
  {
    File item = new File(folder, path);
    if (item.isDirectory())
    {
      return new ResourceGroup(item);
    }
    return item.isFile() ? new Resource(item) : null;
  }

  /** The files of this folder as resources, in name order. */
  public List getResources()
  {
    List resources = new ArrayList();
    File[] files = folder.listFiles();
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++)
    {
      if (files[i].isFile())
      {
        resources.add(new Resource(files[i]));
      }
    }
    return resources;
  }
}
