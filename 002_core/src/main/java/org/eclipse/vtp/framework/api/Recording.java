package org.eclipse.vtp.framework.api;

/** A recording of the caller. */
public interface Recording extends Request
{
  void setDialogName(String dialogName);
}
