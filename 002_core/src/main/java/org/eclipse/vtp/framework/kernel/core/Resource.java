package org.eclipse.vtp.framework.kernel.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** A file of an application's bundle on disk. */
public class Resource
{
  private File file;

  public Resource(File file)
  {
    this.file = file;
  }

  public InputStream getInputStream() throws IOException
  {
    return new FileInputStream(file);
  }
}
