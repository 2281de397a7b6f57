package org.eclipse.vtp.framework.api;

/** A value asked of the caller. */
public interface Field extends Request
{
  void setDialogName(String dialogName);
}
