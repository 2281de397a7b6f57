package org.eclipse.vtp.framework.api;

/** A call into another voice dialog. */
public interface SubdialogRequest extends Request
{
  void setURI(String uri);
}
