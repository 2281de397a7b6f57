package org.eclipse.vtp.framework.api;

/** A message played to the caller. */
public interface Message extends Post
{
  void setDialogName(String dialogName);
}
